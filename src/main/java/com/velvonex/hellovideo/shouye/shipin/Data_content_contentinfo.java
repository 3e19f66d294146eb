/*
 * Fetches one content item by id from the index/contentinfo endpoint and parses the reply into
 * nested beans. load sends contentId as a query parameter. On success it copies the wrapper-level
 * videos and packageState down into the nested MediaBean, so later code can read everything from
 * that one bean. MediaBean and ContentAdsBean are Serializable so they can be put into a Bundle,
 * as FenXiangShiPinFragment.byData does. The caller's callback is optional and gets the response
 * whether or not the data check passed.
 */
package com.velvonex.hellovideo.shouye.shipin;

import com.velvonex.hellovideo.common.TargetLinkBean;

import java.io.Serializable;
import java.util.List;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentServerData;

import utils.kkutils.http.HttpUiCallBack;

public class Data_content_contentinfo extends ParentServerData {

    public static class DataBean {
        public static class MediaBean implements Serializable{

            public String id;
            public String uuid;
            public String headImage;
            public String nickName;

            public String text;

            public int type;
            public String typeName;
            public String media;
            public String coverImage;
            public int likeTotal;
            public String likeTotalDesc;
            public int categoryId;
            public String tagKey;
            public int forwardTotal;
            public String commnetTotalDesc;
            public int likeState;//点赞
            public int focusState;
            public int state;
            public String stateDesc;
            public int packageState;
            public String visitTotalDesc;
            public String rewardTotal;
            public int position;

            public double weight;
            public int contentAdsId;
            public int videos;
            public double duration;

            public int relationType;
            public String relationPrice;
            public Object relationName;
            public Object relationImage;
            public Object relationSerial;
            public ContentAdsBean contentAds;

            public int clickGoodsTotal;
            public int clickAdsTotal;

            public List<String> medias;
            public String videoId;
            public String time;
            public String keyword;

            /**
             * Only likeState 1 counts as liked; 0 and any other value read as not liked.
             */
            public boolean isLike(){
                return likeState == 1;
            }


            /**
             * Above 1000 the server's formatted text is used, otherwise the raw count: likeTotal
             * 999 gives "999", 1000 gives "1000", 1001 gives likeTotalDesc.
             */
            public String getLikeTotalDes() {
                if(likeTotal>1000){
                    return likeTotalDesc;
                }
                return "" + likeTotal;
            }


            public static class ContentAdsBean implements Serializable{
                public int id;
                public Object links;
                public String image;
                public String desc;
                public String name;
                public int sort;
                public int type;
                public int positionType;
                public String coinCode;
                public String coinQuantity;
                public String viewAmount;
                public long countDownTime;
                public String detailMedia;
                public TargetLinkBean targetLink;
                public int target;

            }
        }

        /**
         * Carries the item itself; the two fields below sit beside it in the reply and are copied
         * into it by load.
         */
        public MediaBean content;
        
        public int packageState;
        public int videos;
    }

    public DataBean data;


    public static void load(String contentId,final HttpUiCallBack<Data_content_contentinfo> httpUiCallBack) {
        HttpToolAx.urlBase("index/contentinfo")
                .addQueryParams("contentId",contentId)
                .send(Data_content_contentinfo.class,new HttpUiCallBack<Data_content_contentinfo>(){
                    @Override
                    public void onSuccess(Data_content_contentinfo data_content_contentinfo) {
                        // The copy runs only when isDataOk() passes, so a failed reply reaches the
                        // caller with its beans untouched.
                        if( data_content_contentinfo.isDataOk()){
                            data_content_contentinfo.data.content.videos = data_content_contentinfo.data.videos;
                            data_content_contentinfo.data.content.packageState = data_content_contentinfo.data.packageState;
                        }
                        // A null callback is allowed; the request then only fills the parsed
                        // object.
                        if(httpUiCallBack!=null){
                            httpUiCallBack.onSuccess(data_content_contentinfo);
                        }
                    }
                });
    }
}
