/*
 * Manages the user's cloud transit cards: it fetches the card list from the server, turns each
 * entry into a CloudCardConfig, stores it in a local xUtils database and in the CoreCloudCard
 * store, then validates type-0 cards one at a time and records a state for each. One lazily built
 * instance holds the pending-card queue and the isPay/isExpire values from the last response. The
 * static initializer opens the shared database before any method runs. Other methods query that
 * database for the default card, file names and server URLs, route the user to screens by card
 * state, and push token, parameter and balance values into HceManager.
 */
package com.draledor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prineno.tsm.fw.common.module.StringModule;
import com.draledor.PaymentSolutionMgr;
import com.draledor.activitydispatcher.PayQrDispatchConfig;
import com.draledor.entity.CardInfoBean;
import com.draledor.entity.CloudCardPart;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.entity.ValidateUserBean;
import com.draledor.hce.HceManager;
import com.draledor.hce.ResourceMgr;
import com.draledor.hce.nfcOffline.ReqGetCardInfo;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.bean.buscard.MyCloudCardMsg;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class CloudCardUtils {
    private static final String TAG = "CloudCardUtils";
    /**
     * Held volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CloudCardUtils cloudCardUtils;
    /**
     * Queue of type-0 cards still to be validated. getCloudCardFile always works on index 0, and
     * its callbacks remove that entry before recursing, so the list shrinks by one per server
     * reply.
     */
    private List<CloudCardConfig> cloudCardConfigNormalList = new ArrayList<>();
    private static int getMoneyCount = 0;
    /**
     * isExpire and isPay come from the branchData of the last card-list response. analysisData
     * copies them onto every card, so they must be set before it runs.
     */
    private String isExpire;
    private String isPay;
    /**
     * Passed on as cloudFrom by dealHceCardState. startHCEActivity overwrites it on each call;
     * until then it stays "mix".
     */
    private String jumpFrom = "mix";
    /**
     * Static so the static helpers below can query it; createCloudDb sets it during class
     * initialization.
     */
    private static DbManager dbManager;

    static {
        // Runs when the class is first loaded, so the database is open before any static or
        // instance method queries dbManager. The static fields declared above this block are
        // already initialized when it runs.
        getInstance().init();
    }

    private CloudCardUtils() {

    }


    public void init() {
        createCloudDb();
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second null check stops two threads that both saw null from building two instances.
     */
    public static CloudCardUtils getInstance() {
        if (cloudCardUtils == null) {
            synchronized (CloudCardUtils.class) {
                if (cloudCardUtils == null) {
                    cloudCardUtils = new CloudCardUtils();
                }
            }
        }
        return cloudCardUtils;
    }

    /**
     * 请求获取云卡信息
     */
    public void getCloudCardInfo() {
        // On success, the callback's getOriginalResponse string is handed over together with the
        // typed list, because processingData reads branchData from it. On failure, the error
        // message is shown as a toast and CoreCloudCard is told the fetch failed.
        HceHttpRequest.requestCloudCardInfo(new JsonResponseCallback<List<CardInfoBean.DataBean>>() {
            @Override
            public void onSuccess(List<CardInfoBean.DataBean> dataBen) {
                processingData(getOriginalResponse(), dataBen);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable error) {
                super.onFailure(httpError, error);
                ToastUtils.show(httpError.getMessage());
                CoreCloudCard.onCloudCardFetchFail();
            }
        });
    }

    /**
     * 处理下载的数据
     *
     * @param response
     * @param dataBens
     */
    public void processingData(String response, List<CardInfoBean.DataBean> dataBens) {
        // Order matters. branchData is parsed first because analysisData, called inside
        // saveCloudCardInfo, stamps isPay and isExpire on each card. The queue is cleared before
        // saving so that only cards from this response get validated.
        analysisCCBInfo(response);
        cloudCardConfigNormalList.clear();
        saveCloudCardInfo(dataBens);
    }

    /**
     * 解析返回数据中 branchData 的 isPay 和 isExpire
     *
     * @param response
     */
    private void analysisCCBInfo(String response) {
        // branchData, isPay and isExpire are read without null checks, so a response missing any
        // of them throws here before the card list is handled.
        JsonObject jsonObject = GsonUtil.getInstance().fromJson(response, JsonObject.class);
        JsonObject branchData = jsonObject.get("branchData").getAsJsonObject();
        isPay = branchData.get("isPay").getAsString();
        isExpire = branchData.get("isExpire").getAsString();
    }

    /**
     * 保存数据
     *
     * @param dataBens
     */
    private void saveCloudCardInfo(List<CardInfoBean.DataBean> dataBens) {
        // Cards are deduplicated and handed to CoreCloudCard.setCoreCloudCards and
        // onCloudCardFetchSuccess before any database write. The CoreCloudCard store therefore
        // holds the new list even if a later write fails.
        List<CloudCardConfig> cloudCardConfigs = analysisData(dataBens);
        cloudCardConfigs = CoreCloudCard.filterRepeatedCard(cloudCardConfigs);
        CoreCloudCard.setCoreCloudCards(cloudCardConfigs);
        CoreCloudCard.onCloudCardFetchSuccess(cloudCardConfigs);

        if (cloudCardConfigs != null && cloudCardConfigs.size() > 0) {
            for (CloudCardConfig coreCloudCard : cloudCardConfigs) {
                // The first failed write ends the method. Cards after it are not stored and no
                // card is queued, so no validation chain starts for this response.
                try {
                    dbManager.saveOrUpdate(coreCloudCard);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG + ":saveCloudCardInfo failed=" + e.getMessage());
                    return;
                }
            }

            // Only type-0 cards are queued; cards of other types are stored but never validated
            // here.
            for (CloudCardConfig coreCloudCard : cloudCardConfigs) {
                if(coreCloudCard.getCloudcardType() == 0){
                    cloudCardConfigNormalList.add(coreCloudCard);
                }
            }
            LogUtil.d(TAG + ":saveCloudCardInfo success");
            // Starts the sequential validation chain on the head of the queue.
            getCloudCardFile();
        }
    }


    /**
     * 更新缓存中对应城市云卡的状态
     */
    private void refreshCloudCardState(String cityCode, int state) {
        CloudCardConfig coreCloudCard = CoreCloudCard.getCoreCloudCard(cityCode);
        // Nothing is changed when the cache holds no card for this code. The card is written back
        // under its own area code, not under the cityCode passed in.
        if (coreCloudCard == null) {
            return;
        }
        coreCloudCard.setCloudcardState(state);
        CoreCloudCard.setCoreCloudCard(coreCloudCard.getCloudcardAreacode(), coreCloudCard);
    }


    /**
     * 获取文件
     */
    protected void getCloudCardFile() {
        // Only the head of the queue is handled per call. The callbacks remove it and then start
        // the next card.
        if(cloudCardConfigNormalList.size() > 0){
            // The file name is the type followed by the code; for example, type 0 and code "xm"
            // give "0xm". getfileName, initRequestDatas and getDefaultFileName build names the
            // same way.
            CloudCardConfig cloudCardConfig = cloudCardConfigNormalList.get(0);
            String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
            // The callbacks update the cached card under the area code of the card being
            // validated.
            String cityCode = cloudCardConfig.getCloudcardAreacode();

            // Business-error toasts are turned off with showBusinessErrToast(false), so a rejected
            // card is marked without a message and the chain moves on to the next card.
            HceHttpRequest.validateUser(new JsonResponseCallback<ValidateUserBean.DataBean>() {
                int cardStatus;

                @Override
                public void onSuccess(ValidateUserBean.DataBean dataBean) {
                    // saveCardInfo writes state 0 when the card file is saved and may write 2 when
                    // it is not. The state is then read back from the database, so a stored 2
                    // survives and anything else becomes 0.
                    saveCardInfo(dataBean, fileName, cloudCardConfig);
                    getOfflineCardInfo(cloudCardConfig);
                    CloudCardConfig savedCard = getCloudCard("cloudcardId", cloudCardConfig.getCloudcardId());
                    // Example: a failed file save on a card whose configured state was 0 leaves 2
                    // in the database, so cardStatus is 2. A successful save leaves 0, so
                    // cardStatus is 0.
                    cardStatus = savedCard != null && savedCard.getCloudcardState() == 2 ? 2 : 0;
                    freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", cardStatus);
                    refreshCloudCardState(cityCode, cardStatus);
                    // The size check guards against the queue having been emptied before this
                    // reply arrived, for instance by processingData clearing it.
                    if (cloudCardConfigNormalList.size() > 0) {
                        cloudCardConfigNormalList.remove(0);
                        getCloudCardFile();
                    }
                }

                @Override
                public void onBusinessFailure(HttpError httpError, Throwable error) {
                    super.onBusinessFailure(httpError, error);
                    // A business failure always marks the card with state 1, both in the database
                    // and in the CoreCloudCard store.
                    cardStatus = 1;
                    freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", cardStatus);
                    refreshCloudCardState(cityCode, cardStatus);
                    if (cloudCardConfigNormalList.size() > 0) {
                        cloudCardConfigNormalList.remove(0);
                        getCloudCardFile();
                    }
                }
            }.showBusinessErrToast(false));
        }
    }

    /**
     * 保存卡信息
     *
     * @param dataBean
     * @param cloudCardConfig
     */
    private synchronized void saveCardInfo(ValidateUserBean.DataBean dataBean, String fileName, CloudCardConfig cloudCardConfig) {
        // The method is synchronized on the singleton, so two replies cannot write card files and
        // states at the same time. The dataBean is serialized to JSON and saved under the
        // type-plus-code file name.
        String str = GsonTransUtils.transToJsonStr(dataBean);
            // When the file cannot be written, only a card whose in-memory state is 0 is moved to
            // 2 in the database; any other state stays as stored. The default-card step is skipped
            // in this case.
            if (!ResourceMgr.getInstance().saveCardInfoEx(str,  fileName)) {
                LogUtil.e("saveCardInfo save cardinfo failed,filename=" + fileName);
                int cloudCardState = cloudCardConfig.getCloudcardState();
                if (cloudCardState == 0) {
                    cloudCardState = 2;
                    freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", cloudCardState);
                }
                return;
            }
        LogUtil.d("saveCardInfo save cardinfo success,filename=" + fileName);
        setCardState(cloudCardConfig);
    }

    /**
     * 没有默认卡时设为默认卡，并将状态置为0
     *
     * @param cloudCardConfig
     */
    private void setCardState(CloudCardConfig cloudCardConfig) {

        // searCards matches with LIKE, so any isDefault value containing "1" counts as an existing
        // default. This card becomes the default only when nothing matches.
        List<CloudCardConfig> Cards = searCards("isDefault", "1");
        if (Cards.size() == 0) {
            freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "isDefault", "1");
        }
        // A card whose file was saved is always set to state 0, whether or not it became the
        // default.
        freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 0);

    }


    /**
     * 数据转换，补充一些信息
     *
     * @param dataBens
     */
    private List<CloudCardConfig> analysisData(List<CardInfoBean.DataBean> dataBens) {
        // A null or empty list notifies CoreCloudCard of a failure and yields an empty list.
        // saveCloudCardInfo still passes that empty list to CoreCloudCard, but stores and queues
        // nothing.
        if (dataBens == null || dataBens.isEmpty()) {
            CoreCloudCard.onCloudCardFetchFail();
            return new ArrayList<>();
        }
        List<CloudCardConfig> configs = new ArrayList<>();
        for (int i = 0; i < dataBens.size(); i++) {
            CardInfoBean.DataBean item = dataBens.get(i);
            item.setIsPay(isPay);
            item.setIsExpire(isExpire);
            CloudCardConfig cloudCardConfig = new CloudCardConfig();
            cloudCardConfig.setCloudcardServerurl(item.getCloudcardServerurl());
            cloudCardConfig.setCloudcardAreacode(item.getCloudcardAreacode());
            String areatype = item.getCloudcardAreatype();
            // A missing area type defaults to 0. A non-numeric one throws NumberFormatException
            // and aborts the whole conversion.
            cloudCardConfig.setCloudcardAreatype(!TextUtils.isEmpty(areatype) ? Integer.parseInt(areatype) : 0);
            cloudCardConfig.setCloudcardCode(item.getCloudcardCode());
            cloudCardConfig.setCloudcardJumpurl(item.getCloudcardJumpurl());
            cloudCardConfig.setCloudcardId(item.getCloudcardId());
            cloudCardConfig.setCloudcardImgurl(item.getCloudcardImgurl());
            cloudCardConfig.setCloudcardSmallImgurl(item.getCloudcardSmallImgurl());
            // A missing state defaults to 1, the same value the validation chain writes for a
            // rejected card.
            cloudCardConfig.setCloudcardState(!TextUtils.isEmpty(item.getCloudcardState()) ? Integer
                    .parseInt(item.getCloudcardState()) : 1);
            cloudCardConfig.setCloudcardType(item.getCloudcardType());
            cloudCardConfig.setCloudcardCode(item.getCloudcardCode());
            // The default flag is carried over from the row already stored for this id, so a
            // refreshed list keeps the user's default card. A card with no stored row gets "2".
            cloudCardConfig.setIsDefault(getDefaultCard(item.getCloudcardId()));
            cloudCardConfig.setCloudcardName(item.getCloudcardName());
            cloudCardConfig.setCloudCardNumber(item.getCloudCardNumber());
            cloudCardConfig.setMemberSubAccount(item.getMemberSubAccount());
            List<CardInfoBean.CardImageUrl> cloudcardImg = item.getCloudcardImg();
            // Only the first image whose type is "1" becomes the metro card image; later matches
            // are ignored.
            if (cloudcardImg != null && !cloudcardImg.isEmpty()) {
                for (CardInfoBean.CardImageUrl cardImageUrl : cloudcardImg) {
                    if ("1".equals(cardImageUrl.getType())) {
                        cloudCardConfig.setMetrocardImg(cardImageUrl.getImgpath());
                        break;
                    }
                }
            }

            cloudCardConfig.setExpireDate(item.getExpireDate());
            cloudCardConfig.setIsPay(item.getIsPay());
            cloudCardConfig.setIsExpire(item.getIsExpire());


            //解析cloudcardConfig这个字段中的信息
            CloudCardPart cloudCardPart = GsonTransUtils.transToBean(item.getCloudcardConfig(), CloudCardPart.class);
            // cloudcardConfig is a nested JSON string. When it yields no CloudCardPart, the
            // feature fields below keep their defaults and the card is still added.
            if (cloudCardPart != null) {
                cloudCardConfig.setBluetoothPrint(cloudCardPart.getBluetoothPrint());
                cloudCardConfig.setLocalCard(cloudCardPart.getLocalCard());
                cloudCardConfig.setUnionCard(cloudCardPart.getUnionCard());
                cloudCardConfig.setCreditCard(cloudCardPart.getCreditCard());
                cloudCardConfig.setMerchantNumber(cloudCardPart.getMerchantNumber());
                cloudCardConfig.setMerchatPos(cloudCardPart.getMerchatPos());
                cloudCardConfig.setMerchantPhone(cloudCardPart.getMerchantPhone());
                cloudCardConfig.setQrCode(cloudCardPart.getQrCode());
                cloudCardConfig.setOrderPrefix(cloudCardPart.getOrderPrefix());
                cloudCardConfig.setScan(cloudCardPart.getScan());
                cloudCardConfig.setActivityDescribe(cloudCardPart.getActivityDescribe());
                cloudCardConfig.setBusLineUrl(cloudCardPart.getBusLineUrl());
                cloudCardConfig.setNfcUrl(cloudCardPart.getNfcUrl());
                cloudCardConfig.setNfcMode(cloudCardPart.getNfcMode());
                cloudCardConfig.setAuth(cloudCardPart.getAuth());
                cloudCardConfig.setFace(cloudCardPart.getFace());
                cloudCardConfig.setOffLine(cloudCardPart.getOffLine());
                cloudCardConfig.setRefund(cloudCardPart.getRefund());
                cloudCardConfig.setIsSupMember(cloudCardPart.getIsSupMember());
                cloudCardConfig.setCardname(cloudCardPart.getCardname());
                //是否支持CCB钱包
                cloudCardConfig.setIssupportCCB(cloudCardPart.getIssupportCCB());
                cloudCardConfig.setLineInfo(cloudCardPart.getLineInfo());

                cloudCardConfig.setCreditSellNo(cloudCardPart.getCreditSellNo());
            }
            configs.add(cloudCardConfig);
        }
        return configs;
    }


    /**
     * 获取isDefault属性默认值为否
     *
     * @return
     */
    private String getDefaultCard(String CloudcardId) {
        // Example: with no stored row for the id, "2" is returned. A stored row with isDefault "1"
        // returns "1", and a stored row with an empty isDefault returns "2".
        String def = "2";
        // The search matches by substring, so only a row whose id equals CloudcardId is used.
        List<CloudCardConfig> cards = searCards("cloudcardId", CloudcardId);
        if (cards == null) {
            return def;
        }
        if (cards.size() == 0) {
            return def;
        }
        String oldDef = null;
        for (CloudCardConfig card : cards) {
            if (String.valueOf(card.getCloudcardId()).equals(CloudcardId)) {
                oldDef = card.getIsDefault();
                break;
            }
        }
        if (TextUtils.isEmpty(oldDef)) {
            return def;
        }
        return oldDef;
    }

    /**
     * 获取原来的云卡状态，如果原来是0或3 返回原状态 其他返回默认状态
     *
     * @param cardId
     * @param defaultstatus
     * @return
     */
    private int getOrigCloudcardState(String cardId, int defaultstatus) {
        // The first LIKE match is read. Example: a stored state of 3 is returned as 3, while a
        // stored state of 1 or 2, or a missing row, gives back defaultstatus.
        List<CloudCardConfig> cards = searCards("cloudcardId", cardId);
        if (cards == null) {
            return defaultstatus;
        }
        if (cards.size() == 0) {
            return defaultstatus;
        }
        int oldSate = cards.get(0).getCloudcardState();
        if (oldSate == 0 || oldSate == 3) {
            return oldSate;
        }
        return defaultstatus;
    }

    /**
     * 从本地数据库中获取当前已经存在的城市
     *
     * @return
     */
    public List<CloudCardConfig> getCityList() {
        List<CloudCardConfig> citys = new ArrayList<>();
        try {

            // Returns type-0 cards whose state is 1. A query error is logged and an empty list is
            // returned.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0).and("cloudcardState", "=", 1).findAll();
            if (cardConfigs != null && cardConfigs.size() > 0) {
                citys.addAll(cardConfigs);
                LogUtil.d(TAG + ":getCityList" + "citys length" + citys.size());
                LogUtil.d(TAG + ":getCityList" + "citys :" + citys.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + "::getCityList" + "getCityList fail :" + e.getMessage());
        }
        return citys;
    }

    /**
     * 根据云卡id设置请求地址，并返回对应的文件名称
     *
     * @param selectCity
     * @return
     */
    public String initRequestDatas(String selectCity) {
        String defaultName = "";
        try {

            // selectCity is compared with cloudcardId, not with a city code. The first match
            // becomes the active request configuration through setRequestUrl, and its type plus
            // code is returned as the file name. No match returns an empty string.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0).and("cloudcardId", "=", selectCity).findAll();
            int size = cardConfigs.size();
            if (size > 0) {
                LogUtil.d(TAG + "::initRequestDatas" + "size: " + size);
                LogUtil.d(TAG + "::initRequestDatas" + "cloudcardServerurl: " + cardConfigs.get(0).getCloudcardServerurl());
                setRequestUrl(cardConfigs.get(0));
                int type = cardConfigs.get(0).getCloudcardType();
                String code = cardConfigs.get(0).getCloudcardCode();
                defaultName = type + code;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + "::initRequestDatas" + "initRequestDatas fail: " + e.getMessage());
        }
        return defaultName;
    }


    /**
     * 刷新状态
     *
     * @param keyName 更新的条件
     * @param value   对应的值
     */

    public void freshData(String keyName, Object value, String key, Object data) {
        try {
            // The row to change is found among type-0 cards by keyName, but the update is applied
            // by that row's cloudcardId to every row with that id, of any type. Nothing happens
            // when no type-0 row matches, and errors are only logged.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class).where("cloudcardType", "=", 0)
                    .and(keyName, "=", value).findAll();

            int size = cardConfigs.size();
            if (size == 0) {
                return;
            }
            LogUtil.d(TAG + ":initRequestDatas" + " size=" + size);
            CloudCardConfig cloudCardConfig = cardConfigs.get(0);
            WhereBuilder b = WhereBuilder.b();
            b.and("cloudcardId", "=", cloudCardConfig.getCloudcardId());

            KeyValue keyValue = new KeyValue(key, data);
            dbManager.update(CloudCardConfig.class, b, keyValue);
            LogUtil.d(TAG + ":freshData" + " freshData success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + ":freshData" + " freshData fail:" + e.getMessage());
        }
    }

    /**
     * 获取已经开通的城市信息。
     *
     * @return
     */
    public List<MyCloudCardMsg> getCardsInfo() {
        List<MyCloudCardMsg> citys = new ArrayList<>();
        try {

            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0).and("cloudcardState", "=", 0).findAll();
            // Each type-0 card with state 0 becomes a MyCloudCardMsg. A bluetoothPrint value of 0
            // maps to true and any other value maps to false.
            if (cardConfigs.size() != 0) {
                for (CloudCardConfig cardConfig : cardConfigs) {
                    MyCloudCardMsg myCloudCardMsg = new MyCloudCardMsg();

                    if (cardConfig.getBluetoothPrint() == 0) {
                        myCloudCardMsg.setBluetoothPrint(true);
                    } else {
                        myCloudCardMsg.setBluetoothPrint(false);
                    }

                    myCloudCardMsg.setCloudcardAreatype(cardConfig.getCloudcardAreatype());
                    myCloudCardMsg.setCloudcardId(cardConfig.getCloudcardId());
                    myCloudCardMsg.setCloudcardImgurl(cardConfig.getCloudcardImgurl());
                    myCloudCardMsg.setCloudcardServerurl(cardConfig.getCloudcardServerurl());
                    myCloudCardMsg.setImgbase64(cardConfig.getImgbase64());
                    myCloudCardMsg.setIsDefault(cardConfig.getIsDefault());
                    myCloudCardMsg.setCloudcardCode(cardConfig.getCloudcardCode());
                    myCloudCardMsg.setCloudcardType(cardConfig.getCloudcardType());
                    myCloudCardMsg.setCloudcardAreacode(cardConfig.getCloudcardAreacode());
                    citys.add(myCloudCardMsg);
                    LogUtil.d(TAG + "::getCardsInfo" + "myCloudCardMsg: " + myCloudCardMsg.toString());
                }
                LogUtil.d(TAG + "::getCardsInfo" + "myCloudCardMsgs: " + citys.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + "::getCardsInfo" + "myCloudCardMsgs: " + e.getMessage());
        }
        return citys;
    }

    /**
     * 获取城市列表：用何证认列表。
     *
     * @return
     */
    public List<CloudCardConfig> certificateList() {
        // Reads the CoreCloudCard store, not the database, so it reflects the last fetch even when
        // a database write failed.
        return CoreCloudCard.getAllCloudCards();
    }

    /**
     * getting all opening cloud card count.
     *
     * @return
     */
    public int getCloudCardCount() {
        int cloudCardCount = 0;
        List<CloudCardConfig> coreCloudCards = CoreCloudCard.getAllCloudCards();
        if (coreCloudCards == null || coreCloudCards.isEmpty()) {
            return cloudCardCount;
        }
        // Counts state-0 cards in the CoreCloudCard store; a null or empty list gives 0.
        for (CloudCardConfig cloudCardConfig : coreCloudCards) {
            if (cloudCardConfig.getCloudcardState() == 0) {
                cloudCardCount++;
            }
        }
        return cloudCardCount;
    }

    /*
     *  根据条件查找对应数据。
     * */

    public List<CloudCardConfig> searCards(String ketValue, Object value) {

        List<CloudCardConfig> cloudCardConfigs = new ArrayList<>();

        try {
            // Matches with LIKE "%value%", so it finds substrings: searching isDefault for "1"
            // also matches "11" or "21". Always returns a list, which is empty on no match or on a
            // query error.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0).and(ketValue, "LIKE", "%" + value + "%").findAll();
            if (cardConfigs == null) {
                return cloudCardConfigs;
            }
            cloudCardConfigs.addAll(cardConfigs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudCardConfigs;
    }

    /**
     * 根绝云卡id 获取对应的文件名称。
     *
     * @param cloudcardId
     * @return
     */
    public String getfileName(String cloudcardId) {
        String defaultName = "";
        try {

            // This lookup has no type filter, so a card of any type with this id supplies the
            // name.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardId", "=", cloudcardId).findAll();
            if (cardConfigs.size() > 0) {
                int type = cardConfigs.get(0).getCloudcardType();
                String code = cardConfigs.get(0).getCloudcardCode();
                defaultName = type + code;
                LogUtil.d(TAG + ":getfileName" + "defaultName: " + defaultName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + ":getfileName" + "defaultName fail: " + e.getMessage());
        }
        return defaultName;
    }

    /*
     *  查找对应条件的数据。
     * */
    public CloudCardConfig getCloudCard(String ketValue, String value) {
        List<CloudCardConfig> cardConfigs = null;
        try {
            // Exact match on the column named by ketValue, across all card types. Returns null
            // both when nothing matches and when the query throws.
            cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where(ketValue, "=", value).findAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cardConfigs == null || cardConfigs.isEmpty()) {
            return null;
        }
        return cardConfigs.get(0);
    }


    /**
     * 获取默认的文件名称
     *
     * @return
     */
    public String getDefaultFileName() {
        String defaultName = "";
        try {
            // Uses the first row, of any type, whose isDefault is exactly "1".
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("isDefault", "=", "1").findAll();
            if (cardConfigs == null) {
                return defaultName;
            }
            if (cardConfigs.size() > 0) {
                int type = cardConfigs.get(0).getCloudcardType();
                String code = cardConfigs.get(0).getCloudcardCode();
                defaultName = type + code;
                LogUtil.d(TAG + "::getDefaultFileName" + "defaultName: " + defaultName);
                // The single name "0gygj" (type 0, code "gygj") is returned as empty, so getDir
                // then builds a path without a card part.
                if (defaultName.equals("0gygj")) {
                    defaultName = "";
                }
                LogUtil.d(TAG + "::getDefaultFileName" + "fileName: " + defaultName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG + "::getDefaultFileName" + "defaultName fail: " + e.getMessage());
        }
        return defaultName;
    }

    /**
     * 判断是否可以证认，
     */

    public boolean toCertified() {
        // True only when no type-0 card is in state 0 and at least one type-0 card is in a state
        // other than 1. Example: states 1 and 2 give true, states 0 and 2 give false, and cards
        // all in state 1 give false.
        if (getCardsInfo().size() == 0 && getIsOpenedCard()) {
            LogUtil.d(TAG + ":toCertified" + "toCertified true");
            return true;
        }
        LogUtil.e(TAG + ":toCertified" + "toCertified false");
        return false;
    }

    /**
     * 判断是否有状态不为1的云卡
     */

    protected boolean getIsOpenedCard() {
        try {
            // Any query error makes this return false.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0).findAll();
            if (cardConfigs.size() > 0) {
                for (CloudCardConfig cardConfig : cardConfigs) {
                    if (cardConfig.getCloudcardState() != 1) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取默认城市的地址
     *
     * @return
     */
    public String getDefaultUrl() {
        String defaultName = "";
        try {
            // Server URL of the first card whose isDefault is "1", or empty when there is none or
            // the query fails.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("isDefault", "=", "1").findAll();
            if (cardConfigs != null && cardConfigs.size() > 0) {
                defaultName = cardConfigs.get(0).getCloudcardServerurl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultName;
    }

    /**
     * 修改对应的消息。
     *
     * @param hceCardMsg
     */
    public void updateMsg(Object hceCardMsg) {
        try {
            // saveOrUpdate takes whatever entity is passed in, not only CloudCardConfig; errors
            // are swallowed.
            dbManager.saveOrUpdate(hceCardMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库表
     */

    public void deleteDb() {
        try {
            // Drops the card database; rows return only when the next card-list fetch saves them
            // again.
            dbManager.dropDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据库
     */
    private void createCloudDb() {
        // The database lives in the cloudCardMsg folder under the app's files directory, and its
        // version follows the app's build version code.
        String mSavePath = BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/cloudCardMsg";
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("cloudCardMsg.db")
                .setDbDir(new File(StringModule.getFilePath(mSavePath))).setDbVersion(CoreBuildConfig.VERSION_CODE)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });

        dbManager = x.getDb(daoConfig);
        // When CoreApp.isNewVersion is set, the freshly opened database is dropped. Stored cards,
        // default flags and states then start empty and are rebuilt from the next fetch.
        if (CoreApp.isNewVersion) {
            deleteDb();
        }
    }

    /**
     * 获取文件地址。
     *
     * @return
     */


    public String getDir() {
        String dir = BaseApplication.getContext().getFilesDir().toString();
        // Example: user "u1" with default file name "0xm" gives <filesDir>/u10xm.hce. With no
        // default card, the path is <filesDir>/u1.hce.
        String username = CoreUser.getUserName() + getDefaultFileName() + ".hce";
        return dir + "/" + username;
    }


    /**
     * 从本地缓存读取Token
     *
     * @return
     */
    public String getToken() {
        // Reads the unprefixed "hcetoken" key of the "hcedata" store, while getOfflineCardInfo
        // reads a key prefixed with the user name. A missing value gives an empty string.
        return SpUtils.getInstance().getString("hcedata", "hcetoken", "");
    }


    /**
     * When no default card exists, the user sees a toast and the given activity is finished.
     * Callers get null and must stop using the activity.
     */
    public CloudCardConfig getDefaultCard(Activity mActivity) {
        List<CloudCardConfig> coreCloudCards = CloudCardUtils.getInstance().searCards("isDefault", "1");
        if (coreCloudCards == null || coreCloudCards.size() == 0) {
            ToastUtils.show("您的云卡出现异常，请尝试重新登录应用。");
            mActivity.finish();
            return null;
        }
        return coreCloudCards.get(0);
    }

    public void startHCEActivity(Activity mActivity, String jumpFrom,boolean toQrcode) {
        // Stored in the shared field so dealHceCardState can pass it on as cloudFrom once the
        // asynchronous card lookup returns.
        this.jumpFrom = jumpFrom;
        //刷新服务费状态及余额
        PaymentSolutionMgr.get().getServiceChargeStatusAndBalance(null, false);
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> coreCloudCards) {
                if (coreCloudCards != null && coreCloudCards.size() > 0) {
                    // CoreCloudCard picks the default card from the loaded list. A non-empty list
                    // with no default shows one message, and an empty list shows another.
                    CloudCardConfig coreCloudCard = CoreCloudCard.getDefaultCloudCard(coreCloudCards);
                    if (coreCloudCard == null) {
                        ToastUtils.show("当前城市暂不支持云卡");
                        return;
                    }
                    int cloudcardState = coreCloudCard.getCloudcardState();

                    dealHceCardState(mActivity, cloudcardState, coreCloudCard,toQrcode);

                } else {
                    ToastUtils.show("该城市暂未开通扫码乘车，敬请期待！");
                }
            }
        });
    }

    public void startCCBWallet(Activity mActivity) {
        //查本地的云卡信息
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> coreCloudCards) {
                if (coreCloudCards == null || coreCloudCards.size() == 0) {
                    ToastUtils.show("该城市暂未开通扫码乘车，敬请期待！");
                } else {
                    CloudCardConfig coreCloudCard = CoreCloudCard.getDefaultCloudCard(coreCloudCards);
                    if (coreCloudCard == null) {
                        ToastUtils.show("当前城市暂不支持云卡");
                        return;
                    }
                    // An empty expire date sends the user to card selection tagged "ccb".
                    // Otherwise the wallet screen receives the expire date and the area code.
                    if (TextUtils.isEmpty(coreCloudCard.getExpireDate())) {
                        //未激活
                        RouterLink.jumpTo(mActivity, "/buscard/NewSelectCardActivity")
                                .put("cloudFrom", "ccb");
                    } else {
                        RouterLink.jumpTo(mActivity, "/buscard/WalletActivity")
                                .put("validity_date",coreCloudCard.getExpireDate())
                                .put("city_code",coreCloudCard.getCloudcardAreacode());
                    }
                }

            }
        });
    }

    public void startRALMETRA() {
        // The current top activity is used both to build the helper and as the argument to
        // initRalmeTra.
        InitializeHelper.getInstance(HttpActivityTaskMgr.getInstance().getTopActivity()).initRalmeTra(HttpActivityTaskMgr.getInstance().getTopActivity(), 0);
    }

    /**
     * 将所选云卡的配置同步到请求配置中
     *
     * @param configsSelect
     */
    public synchronized void setRequestUrl(CloudCardConfig configsSelect) {
        // Writes both the static CardConfig.baseUrl and the singleton's fields, so code reading
        // either sees the selected card. The method is synchronized so that two selections made
        // through it do not interleave their writes.
        CardConfig.baseUrl = configsSelect.getCloudcardServerurl();
        CardConfig cardConfig = CardConfig.getInstance();
        cardConfig.setBaseUrl(configsSelect.getCloudcardServerurl());
        cardConfig.setMerchantNumber(configsSelect.getMerchantNumber());
        cardConfig.setMerchatPos(configsSelect.getMerchatPos());
        cardConfig.setMerchantPhone(configsSelect.getMerchantPhone());
        cardConfig.setOrderPrefix(configsSelect.getOrderPrefix());
        cardConfig.setSelectCityCode(configsSelect.getCloudCardCityCode());
    }

    private void dealHceCardState(Activity mActivity, int cloudcardState, CloudCardConfig coreCloudCard,boolean toQrcode) {
        Intent intent = new Intent();
        intent.putExtra("hceCardMsg",coreCloudCard);
        // State 0 goes to the QR dispatcher or the application screen. State 1 goes to a QR or
        // application screen only when issupportCCB is "0" and an expire date exists; otherwise it
        // goes to card selection. Any other state only shows an error toast.
        switch (cloudcardState) {
            case 1:

                // Example: state 1 with issupportCCB "0", an expire date present and toQrcode true
                // opens PayQrCodeActivity directly, not the PayQrDispatchConfig route used for
                // state 0.
                if("0".equals(coreCloudCard.getIssupportCCB())){
                    if(!TextUtils.isEmpty(coreCloudCard.getExpireDate())){
                        if(toQrcode){
                            RouterLink.jumpTo(mActivity, "/buscard/PayQrCodeActivity");
                            return;
                        }
                        RouterLink.jumpTo(mActivity,"/buscard/ApplicationActivity")
                                .put("hceCardMsg",coreCloudCard)
                                .put("cloudFrom",jumpFrom);
                    }else {
                        RouterLink.jumpTo(mActivity, "/buscard/NewSelectCardActivity").
                                put("cloudFrom",jumpFrom);
                    }
                }else {
                    RouterLink.jumpTo(mActivity, "/buscard/NewSelectCardActivity").
                            put("cloudFrom",jumpFrom);
                }
                break;
            case 0:
                if(toQrcode){
                    PayQrDispatchConfig.jumpToPayQr(mActivity);
                    return;
                }
                RouterLink.jumpTo(mActivity,"/buscard/ApplicationActivity")
                        .put("hceCardMsg",coreCloudCard)
                        .put("cloudFrom",jumpFrom);

                break;

            default:
                ToastUtils.show("当前云卡状态异常，请联系客服处理");
                break;
        }
    }


    public void getOfflineCardInfo(CloudCardConfig coreCloudCard) {
        // Nothing is done without NFC hardware or a stored nfcUrl.
        if (!PhoneUtil.hasNfc()
                || TextUtils.isEmpty(SpUtils.getInstance().getString("nfcUrl", ""))) {
            return;
        }
        String hceToken, r1, r2, r3, r5, r6, r7;
        SpUtils spUtils = SpUtils.getInstance();
        String username = CoreUser.getUserName();

        // When the getoffcardinfo flag is "1", the token and r-values stored under the user-name
        // prefix are pushed to HceManager through setSoLib, with the token upper-cased first, and
        // the method ends.
        if (TextUtils.equals("1", spUtils.getString("UserInfo", "getoffcardinfo", "0"))) {
            hceToken = spUtils.getString("hcedata", username + "hcetoken", "");
            r1 = spUtils.getString("hcedata", username + "r1", "");
            r2 = spUtils.getString("hcedata", username + "r2", "");
            r3 = spUtils.getString("hcedata", username + "r3", "");
            r5 = spUtils.getString("hcedata", username + "r5", "");
            r6 = spUtils.getString("hcedata", username + "r6", "");
            r7 = spUtils.getString("hcedata", username + "r7", "");
            setSoLib(hceToken.toUpperCase(), r1, r2, r3, r5, r6, r7, "未获取卡数据，设置so库");
            return;
        }
        //获取脱机卡号数据
        String fileName = coreCloudCard.getCloudcardType() + coreCloudCard.getCloudcardCode();
        // Otherwise the card number is read from the card file named by type plus code and the
        // online-money flag is cleared. A request body is then built from the user, card number,
        // device model and a card sequence that defaults to "0".
        String cardNo = ResourceMgr.getInstance().getCardNo(fileName);
        BaseApplication.getonlineMoney = false;
        ReqGetCardInfo info = new ReqGetCardInfo();
        info.setUserid(username);
        info.setCardno(cardNo);
        info.setModel(Build.MODEL);
        info.setCardseq(SpUtils.getInstance().getString("hcedata", username + "cardSeq", "0"));
        String requestStr = GsonTransUtils.transToJsonStr(info);
        Log.i("脱机卡数据 requestStr=", requestStr);
    }

    public static void getOnLineMoney(String hceToken) {

        // On success, setBalance encrypts the returned money string and writes it as r4 using the
        // upper-cased token. onFinish resets the online-money flag to false.
        CoreCloudCard.getOnlineMoney(new CoreCloudCard.OnlineMoneyCallback() {
            @Override
            public void onSuccess(QueryOnlineMoneyBean.Data data) {
                String money = data.getMoney();
                CloudCardUtils.setBalance("普通云卡成功", hceToken.toUpperCase(), money);
            }

            @Override
            public void onFinish() {
                BaseApplication.getonlineMoney = false;
            }

            @Override
            public void onRefunding(String message) {
            }
        });

    }

    /**
     * 加密余额后通过so库写入r4，并记录是否成功
     *
     * @param money
     */
    public static void setBalance(String flag, String hcetoken, String money) {
        // An empty token skips everything, leaving BaseApplication.getonlineMoney unchanged.
        if (TextUtils.isEmpty(hcetoken)) {
            return;
        }
        int balance = 0;
        try {
            // A non-numeric money string is silently treated as 0 and written as such.
            balance = Integer.parseInt(money);
        } catch (Exception ex) {
        }
        SpUtils spUtils = SpUtils.getInstance();
        String key = CoreUser.getUserName();
        String r1 = spUtils.getString("hcedata", key + "r1", "");
        String r2 = spUtils.getString("hcedata", key + "r2", "");
        // The key input is "01", then the stored r1 and r2, then the token's bytes in hex, in that
        // order. Changing the order or the prefix changes the key that ProtectKeyEntity derives.
        String hexToken = TransUtil.Bytes2HexString(hcetoken.getBytes());
        String sTag = "01" + r1 + r2 + hexToken;
        ProtectKeyEntity protectKey = new ProtectKeyEntity(sTag);
        // The balance is written as eight upper-case hex digits: 1500 becomes "000005DC" and 0
        // becomes "00000000".
        String newBanlanceData = String.format("%08X", balance);
        WalletAlg walletAlg = new WalletAlg();
        newBanlanceData = walletAlg.EnData(protectKey, SessionKeyEnum.SESSION_MENOY_KEY_E, newBanlanceData);
        HceManager hceManager = HceManager.getInstance();
        String resultData = hceManager.SetParam(hcetoken, "r4", newBanlanceData);

        // The flag is set from the suffix of the result, whereas setSoLib compares the whole
        // result with "9000".
        if (resultData.endsWith("9000")) {
            BaseApplication.getonlineMoney = true;
        } else {
            BaseApplication.getonlineMoney = false;
        }

    }

    /**
     * 初始化token并依次设置so库参数，任一步失败即停止
     */
    public static void setSoLib(String hcetoken, String r1, String r2, String r3, String r5, String r6, String r7, String flag) {
        HceManager hceManager = HceManager.getInstance();
        // InitToken must return "9000" before any parameter is set. Then r1, r2, r3, r5, r6 and r7
        // are set in that order, and the first result other than "9000" stops the chain, leaving
        // later parameters unset. r4 is not set here; setBalance writes it.
        String resultData = hceManager.InitToken(hcetoken);
        if (!TextUtils.equals("9000", resultData)) {
            return;
        }

        resultData = hceManager.SetParam(hcetoken, "r1", r1);

        if (!TextUtils.equals("9000", resultData)) {
            return;
        }

        resultData = hceManager.SetParam(hcetoken, "r2", r2);

        if (!TextUtils.equals("9000", resultData)) {
            return;
        }
        resultData = hceManager.SetParam(hcetoken, "r3", r3);

        if (!TextUtils.equals("9000", resultData)) {
            return;
        }

        resultData = hceManager.SetParam(hcetoken, "r5", r5);

        if (!TextUtils.equals("9000", resultData)) {
            return;
        }

        resultData = hceManager.SetParam(hcetoken, "r6", r6);

        if (!TextUtils.equals("9000", resultData)) {
            return;
        }

        resultData = hceManager.SetParam(hcetoken, "r7", r7);
    }

    public static String getDefaultCityName() {
        String defaultName = "";
        try {
            // Returns the card code, not a display name, of the first row whose isDefault is
            // exactly "1". Returns empty when there is none or the query fails.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("isDefault", "=", "1").findAll();
            if (cardConfigs == null) {
                return defaultName;
            }
            if (cardConfigs.size() > 0) {
                defaultName = cardConfigs.get(0).getCloudcardCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultName;
    }

    public static String getCityNfcUrl() {
        String defaultName = "";
        try {
            // Same lookup as getDefaultCityName, but returns the default card's nfcUrl.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("isDefault", "=", "1").findAll();
            if (cardConfigs == null) {
                return defaultName;
            }
            if (cardConfigs.size() > 0) {
                defaultName = cardConfigs.get(0).getNfcUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultName;

    }

    /**
     * 获取当前云卡状态
     */
    public static boolean cloudCardState() {
        boolean state = false;
        try {
            // True only when a default card exists and its state is 0; no default card or a query
            // error gives false.
            List<CloudCardConfig> cardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("isDefault", "=", "1").findAll();
            if (cardConfigs == null) {
                return false;
            }
            if (cardConfigs.size() > 0) {
               state = cardConfigs.get(0).getCloudcardState() == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 0：未激活或已过期 1：7天内过期 2：有效
     * @param expireDate
     * @param currentTime
     * @return
     */
    public static int checkCCBExpireDate(String expireDate, long currentTime) {
        if (TextUtils.isEmpty(expireDate)) {
            //未激活
            return 0;
        }
        long expire = 0;
        try {
            // The date is parsed as yyyyMMdd in the default time zone, so expire is midnight at
            // the start of that day. An unparsable string returns 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            expire = simpleDateFormat.parse(expireDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // An expire time already in the past returns 0, the same value as a missing date.
        if (expire < currentTime) {
            return 0;
        }
        //判断是否快过期
        if((expire - currentTime) <= (7 * 24 *60 * 60 *1000)){
            // The seven-day window is 604,800,000 ms, which fits in an int. Example: an expire
            // time 3 days after currentTime differs by 259,200,000 ms and gives 1; exactly 7 days
            // also gives 1; 8 days (691,200,000 ms) gives 2.
            return 1;
        }
        return 2;
    }
}
