/*
 * Picture screen presenter calls: load a numbered page or open an image's details.
 */
package com.dorvatro.content;

import com.dorvatro.bean.PicData;

import java.util.ArrayList;

public interface PictureView {

  void showPage(int page);

  void openDetails(ArrayList<PicData.ImageList> list, int position, int total);
}
