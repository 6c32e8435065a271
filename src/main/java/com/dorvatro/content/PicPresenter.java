/*
 * Actions the picture screen asks of its presenter: loading a page of pictures or one picture's
 * details, and saving, sharing or marking a picture.
 */
package com.dorvatro.content;

import com.dorvatro.bean.PicData;

public interface PicPresenter {

    void loadPicList(int page);

    void savePic(PicData.ImageList image);

    void loadPicInfo(String picId);

    void sharePic(PicData.ImageList image);

    void favoritePic(PicData.ImageList image);

}
