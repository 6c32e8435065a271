/*
 * Records likes and dislikes locally through DBUtils, then posts the id to the server with
 * BaseApi.favoritePic.
 */
package com.dorvatro.utils;

import android.content.Context;

import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Perfect;

public class LikeUtils {

    public static boolean isLiked(Context context,String likeId,int likeType){
        return DBUtils.isLiked(context,likeId,likeType);
    }

    public static void addLike(Context context,String likeId){
        Perfect perfect=new Perfect();
        perfect.setLike_id(likeId);
        // Type 0 marks a like and 1 (in addDislike) a dislike; isLiked filters by the same type.
        perfect.setLike_type(0);
        DBUtils.addLikeInfo(context,perfect);

        //发送收藏信息
        syncLikes(likeId);
    }


    public static void addDislike(Context context,String likeId){
        Perfect perfect=new Perfect();
        perfect.setLike_id(likeId);
        perfect.setLike_type(1);
        DBUtils.addLikeInfo(context, perfect);


        //发送收藏信息
        syncLikes(likeId);
    }

    public static void clearLikes(Context context){
        DBUtils.deleteAllLikes(context);
    }


    /**
     * Only the id is sent, so a like and a dislike produce the same request, and LikeCallback
     * discards the outcome.
     */
    private static void syncLikes(String likeId){

        BaseApi.favoritePic(likeId, "perfect", new LikeCallback());
    }

}
