/*
 * Sends tracking events ("burial points") to the activation endpoint. Only the three-argument
 * overload of getBurialPonit sends a request; the two-argument one returns at once. The result is
 * only logged, with no retry and nothing returned to the caller.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.LogUtil;

public class PointUtils {


    public static void getBurialPonit(final String type, String mOrderid) {

    }

    /**
     * 埋点上报
     */
    public static void getBurialPonit(final String type, String mOrderId, String userinfo) {
        // The try only covers building and dispatching the request. A server or network failure
        // arrives later through onError and is just logged with the event type.
        try {
            XxHttpUtils.getInstance().post().url(BaseService.getInstance().POINT_ACTIVATION())
                    .addParams("type", type)
                    .addParams("msg", userinfo)
                    .addParams("orderid", mOrderId)
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onError(int ret, String msg) {
                            LogUtil.e("getBurialPonit onError:" + type);
                        }

                        @Override
                        protected void onNext(BaseData baseData) {
                            LogUtil.i("getBurialPonit success:" + type);

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
