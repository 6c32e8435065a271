/*
 * Shows one magazine slot on the shelf: the small cover, a year/issue label, a "downloaded" marker
 * and a delete-cache button, all driven by the Magazine passed to setData. setData keeps that
 * Magazine, and the delete flow later reads it. Pressing delete opens a confirmation dialog.
 * Confirming shows a loading dialog and starts a background thread that removes the big cover
 * image, the stored articles with their image and location rows and image files, and resets the
 * download flags in the database. After a 500 ms delay a posted task closes the dialog, hides both
 * markers, sends the "deletecompeleteupdatedata" broadcast and shows a toast.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.view.DialogDownloadMagazine;
import com.lanbelia.db.DBUtil;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.network.LanbeliaNetLib;
import com.lanbelia.network.LoadingDialog_Pic;

import java.util.ArrayList;

public class ShelfItemView extends LinearLayout {

    public ImageView img1;
    public TextView text1;
    private Activity mContext;
    private TextView magazine_shelf_item_delete,magazine_shelf_item_loaded;
    /**
     * Set by setData; read on the delete thread, so the magazine bound when deletion runs is the
     * one cleared.
     */
    private Magazine magazine;
    private LoadingDialog_Pic loadingDialog_Pic;
    /**
     * Shows the loading placeholder both while loading and for an empty URI, and caches covers on
     * disk.
     */
    private DisplayImageOptions options;

    public ShelfItemView(Activity context) {
        super(context);
        mContext = context;
        initView();
        options= new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.loading_bg_200_300)
        .showImageForEmptyUri(R.drawable.loading_bg_200_300)
        .cacheOnDisc().build();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.magazine_shelf_item, this);
        img1 = (ImageView) findViewById(R.id.magazine_shelf_item_img_1);
        text1 = (TextView) findViewById(R.id.magazine_shelf_item_time_1);
        magazine_shelf_item_delete = (TextView) findViewById(R.id.magazine_shelf_item_delete);
        loadingDialog_Pic=new LoadingDialog_Pic(mContext);
        loadingDialog_Pic.setLoadingText("正在删除缓存....");
        magazine_shelf_item_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogDownloadMagazine dialogDownloadMagazine =new DialogDownloadMagazine(mContext);
                dialogDownloadMagazine.setTitle("提示");
                dialogDownloadMagazine.setMessage("删除本期杂志缓存，释放手机内存，杂志仍可再次下载，是否继续？");
                dialogDownloadMagazine.setOKAction(new DialogDownloadMagazine.OKAction() {

                    @Override
                    public void doAction() {
                        // The loading dialog is shown on the UI thread before the thread starts,
                        // so it is visible during the whole database and file work.
                        loadingDialog_Pic.show();
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                deleteLoacalCanche();
                            }
                        }).start();
                    }
                });
                dialogDownloadMagazine.show();
            }
        });
        magazine_shelf_item_loaded = (TextView) findViewById(R.id.magazine_shelf_item_loaded);
    }

    /**
     * Runs on the background thread; if no magazine was bound, nothing is deleted and no
     * completion task is posted.
     */
    private void deleteLoacalCanche() {
       if(magazine!=null){
           deleteArticleCover();
           deleteDreAndArticle();
           // Both flags go to "N" and are written back, so a later setData shows neither the
           // loaded marker nor the delete button.
           magazine.isDownloadFinish="N";
           magazine.isDownload="N";
           DBUtil.updataMagazine(mContext, magazine);
           Looper.prepare();
           // View.postDelayed runs the task on the UI thread, which the dialog, visibility and
           // toast calls need.
           postDelayed(new Runnable() {
               
               @Override
               public void run() {
                   loadingDialog_Pic.close();
                   magazine_shelf_item_delete.setVisibility(View.GONE);
                   magazine_shelf_item_loaded.setVisibility(View.GONE);
                   Intent intent=new Intent();
                   intent.setAction("deletecompeleteupdatedata");
                   mContext.sendBroadcast(intent);
                   Toast.makeText(mContext, "当前杂志已删除！", Toast.LENGTH_SHORT).show();
               }
           }, 500);
       }
    }

    private void deleteArticleCover() {
        if(!TextUtils.isEmpty(magazine.magazine_cover_big)){
            ImageLoader.getInstance().deletePic(magazine.magazine_cover_big);
        }
    }

    /**
     * Walks the catalog entries from getCatalogBuyMagazine and loads each article's local copy
     * with "F". Only when result_code is "1" does it delete the article row, its image and
     * location rows and its image files, then mark the entry isDownload "N". An exception on one
     * entry is printed and the loop goes on to the next.
     */
    private void deleteDreAndArticle() {
        if (!TextUtils.isEmpty(magazine.magazine_id)) {
            ArrayList<MagazineDirectoryInfo.DirItem> arrdirItems = DBUtil.getCatalogBuyMagazine(mContext, magazine);
            if (arrdirItems != null && arrdirItems.size() > 0) {
                for (int i = 0; i < arrdirItems.size(); i++) {
                    MagazineDirectoryInfo.DirItem dirItem = arrdirItems.get(i);
                    MagazineArticleInfo magazineAticle;
                    try {
                        magazineAticle = LanbeliaNetLib.getLocalArticle(mContext,dirItem.article_id, "F");
                        if(magazineAticle!=null){
                            if(magazineAticle.result!=null){
                                if(magazineAticle.result.result_code.equals("1")){
                                    DBUtil.deletArticle(mContext, magazineAticle.article_id);
                                    if(magazineAticle.getImgs()!=null&&magazineAticle.getImgs().size()>0){
                                        DBUtil.deleteArticleImages(mContext,magazineAticle.getImgs());
                                    }
                                    if(magazineAticle.getLocation()!=null&&magazineAticle.getLocation().size()>0){
                                        DBUtil.deleteArticleLocations(mContext, magazineAticle.getLocation());
                                    }
                                    // Runs even when getImgs() is null or empty;
                                    // deleteArticleImage handles both and still deletes the entry
                                    // image.
                                    deleteArticleImage(magazineAticle.getImgs(),dirItem.image_url);
                                    dirItem.isDownload="N";
                                    DBUtil.updataCatalog(mContext, dirItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Deletes the entry image and every article image, collecting those that threw. The retry runs
     * only when imgs is non-empty, so a failed image_url alone is not retried. A throw during the
     * retry is printed and the retry moves on.
     */
    private void deleteArticleImage(ArrayList<MagazineArticleInfo.ArticleImage> imgs,String image_url) {
        ArrayList<String> failded = new ArrayList<String>();
        // A null image_url is skipped instead of being passed to deletePic.
        if (image_url != null) {
            try {
                ImageLoader.getInstance().deletePic(image_url);
            } catch (Exception e) {
                e.printStackTrace();
                failded.add(image_url);
            }
        }
        if (imgs != null && imgs.size() != 0) {

            for (MagazineArticleInfo.ArticleImage image : imgs) {
                try {
                    ImageLoader.getInstance().deletePic(image.image_url);
                } catch (Exception e) {
                    e.printStackTrace();
                    failded.add(image.image_url);
                }
            }
            // 对删除失败的图片再尝试一次
            for (String string : failded) {
                try {
                    ImageLoader.getInstance().deletePic(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
   
    /**
     * Lets a caller override the loaded marker set by setData.
     */
    public void setLoadTextVisible(boolean isVisible) {
        if(isVisible){
            magazine_shelf_item_loaded.setVisibility(View.VISIBLE);
        }else{
            magazine_shelf_item_loaded.setVisibility(View.GONE);
        }
    }
    /**
     * Lets a caller override the delete button set by setData.
     */
    public void setCancheTextVisible(boolean isVisible) {
        if(isVisible){
            magazine_shelf_item_delete.setVisibility(View.VISIBLE);
        }else{
            magazine_shelf_item_delete.setVisibility(View.GONE);
        }
    }
    
    public interface MyLintener {
        public void cancheTextVDisVisible();
    }

    /**
     * A null argument is ignored, leaving the earlier magazine and views. A placeholder slot
     * (isNullBook) hides the cover, label and both markers. Otherwise the label is magazine_year +
     * "年" + magazine_month + "期".
     */
    public void setData(Magazine magazineInfo) {
        if (magazineInfo != null) {
            this.magazine=magazineInfo;
            if (magazineInfo.isNullBook) {
                img1.setVisibility(View.INVISIBLE);
                text1.setVisibility(View.INVISIBLE);
                magazine_shelf_item_loaded.setVisibility(View.GONE);
                magazine_shelf_item_delete.setVisibility(View.GONE);
            } else {
                img1.setVisibility(View.VISIBLE);
                text1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(magazineInfo.magazine_cover_small, img1,options);
                text1.setText(magazineInfo.magazine_year + "年" + magazineInfo.magazine_month + "期");
                // The loaded marker appears only when isDownloadFinish is exactly "Y".
                if(!TextUtils.isEmpty(magazineInfo.isDownloadFinish)&&magazineInfo.isDownloadFinish.equals("Y")){
                    magazine_shelf_item_loaded.setVisibility(View.VISIBLE);
                }else {
                    magazine_shelf_item_loaded.setVisibility(View.GONE);
                }
                // The delete button needs both the global AppContext.isVisible switch and
                // isDownload equal to "Y".
                if(AppContext.isVisible){
                    if(!TextUtils.isEmpty(magazineInfo.isDownload)&&magazineInfo.isDownload.equals("Y")){
                        magazine_shelf_item_delete.setVisibility(View.VISIBLE);
                    }else{
                        magazine_shelf_item_delete.setVisibility(View.GONE);
                    }
                }else{
                    magazine_shelf_item_delete.setVisibility(View.GONE);
                }
            }
        }
    }
}
