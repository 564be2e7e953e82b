/*
 * Runs an NFC bus card top-up as a chain of server requests, each answered by sending APDU
 * commands to the tapped card. readBusCard checks that the intent is a card discovery, keeps the
 * tag and calls selectCardApply. selectCardApply runs the returned APDUs and sends their results
 * to getLoadInfo, which saves the new card id and calls requestInitializeForLoadCmd, whose
 * response APDUs are run again and passed to confirmRecharge. Every request reads order data such
 * as cardId, transAmount and orderId from SpUtils, so that data must be saved before readBusCard
 * runs. The shared tag field is the card that addexecuteResult talks to.
 */
package com.draledor.buscard.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.contract.WriteCardContract;
import com.draledor.specialcard.model.bean.ReadApduInfo;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.NfcReader;
import com.dalsanex.buscard.utlis.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCWriteCardPresenter extends WriteCardContract.Presenter {
    /**
     * The card addexecuteResult sends commands to; it is null until readBusCard receives a
     * discovery intent, and each later tap replaces it.
     */
    private Tag tag;

    /**
     * A null intent does nothing, not even stop the loading view; an intent that is not a card
     * discovery stops loading and asks the user to tap the card.
     */
    public void readBusCard(Intent intent, boolean isDeduct) {
        if (intent != null) {
            if (!NfcReader.isDiscoverCard(intent.getAction())) {
                mView.stopLoading();
                mView.toast("请贴卡");
                return;
            }
            // The tag is stored in the field and also passed on, because the addexecuteResult
            // calls later in the chain read only the field.
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            mView.showLoading("正在写卡");
            selectCardApply(tag);
        }
    }

    private void selectCardApply(Tag tag) {
        // First request of the chain; a successful response carries the APDUs that are run on the
        // card before load information is requested.
        mModel.selectCardApply(CoreUser.getUserId(), "4.0.0",
                new JsonResponseCallback<SelectCardApplyBean>() {
                    @Override
                    public void onSuccess(SelectCardApplyBean response) {
                        if (response.isSuccess()) {
                            List<ReadApduInfo> apduList = response.getApduList();
                            Map<String, String> map = new HashMap<>();
                            // Runs the commands on the card and fills map; on a null or empty list
                            // addexecuteResult has already shown the server message and stopped
                            // loading, so the callback only returns.
                            boolean selectCardApdu = addexecuteResult(apduList, map, response.getMsg());
                            if (!selectCardApdu) {
                                return;
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("executeCode", map.get("executeCode"));
                                jsonObject.put("executeResult", map.get("executeResult"));
                                jsonObject.put("userId", CoreUser.getUserId());
                                jsonObject.put("userPhone", CoreUser.getUserPhone());
                                jsonObject.put("imeiId", PhoneUtil.getIdentifier());
                                jsonObject.put("appId", CardInfo.APPID);
                                jsonObject.put("cityCode", CoreCity.getCityCode());
                                SpUtils spUtils = SpUtils.getInstance();
                                jsonObject.put("cardId", spUtils.getString("cardId", ""));
                                // Card kind is fixed to "F5" here, while getApduList takes it from
                                // the first sorted APDU and requestInitializeForLoadCmd reads it
                                // from SpUtils.
                                jsonObject.put("cardKind", "F5");
                                jsonObject.put("reloadBal", spUtils.getString("transAmount", ""));
                                jsonObject.put("orderId", spUtils.getString("orderId", ""));
                                jsonObject.put("cardIssuerCode", spUtils.getString("cardIssuerCode", ""));
                                String json = jsonObject.toString();
                                Logger.e("获取圈存初始化指令给后台传递参数=>" + json);
                                getLoadInfo(json, tag);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mView.toast(response.getMsg());
                            mView.stopLoading();
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        mView.stopLoading();
                        mView.toast("网络异常,请稍后重试");
                    }
                });
    }

    /**
     * Asks the server for APDUs matching the given card kind and APDU, runs them on the tag
     * parameter in sorted order and stores each card reply under the key the APDU names, then
     * hands the request to getLoadInfo.
     */
    private void getApduList(ReadApduInfo bean, final Tag tag) {
        mModel.getApduList(CoreUser.getUserId(), bean.getCardKind(), bean.getApdu(),
                new JsonResponseCallback<ApduList>() {
                    @Override
                    public void onSuccess(ApduList response) {
                        if (response.isSuccess()) {
                            List<ReadApduInfo> apduList = response.getApduList();
                            // A successful response with no commands is treated as a failure: the
                            // server message is shown and the chain ends.
                            if (apduList == null || apduList.size() == 0) {
                                mView.toast(response.getMsg());
                                mView.stopLoading();
                                return;
                            }
                            // ReadApduInfo is sorted by its own ordering, so the commands reach
                            // the card in the sequence the server ranked them, not the order they
                            // arrived in.
                            Collections.sort(apduList);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("userId", CoreUser.getUserId());
                                jsonObject.put("userPhone", CoreUser.getUserPhone());
                                jsonObject.put("imeiId", PhoneUtil.getIdentifier());
                                jsonObject.put("appId", CardInfo.APPID);
                                jsonObject.put("cityCode", CoreCity.getCityCode());
                                SpUtils spUtils = SpUtils.getInstance();
                                jsonObject.put("cardId", spUtils.getString("cardId", ""));
                                // Taken after sorting, so it is the card kind of the first command
                                // to run.
                                jsonObject.put("cardKind", apduList.get(0).getCardKind());
                                jsonObject.put("reloadBal", spUtils.getString("transAmount", ""));
                                jsonObject.put("orderId", spUtils.getString("orderId", ""));
                                jsonObject.put("publicInfo", spUtils.getString("publicInfo", ""));
                                jsonObject.put("cardIssuerCode", spUtils.getString("cardIssuerCode", ""));

                                for (ReadApduInfo info : apduList) {
                                    String s = BusCardHelpUtils.executeCmd(info.getApdu(), tag);
                                    // An empty card reply ends the chain at once with failure code
                                    // 1, before any request is sent.
                                    if (TextUtils.isEmpty(s)) {
                                        mView.stopLoading();
                                        mView.writeCardFailed("", 1);
                                        return;
                                    }
                                    // Each reply goes under the key chosen by the server for that
                                    // command, so the request fields depend on the response
                                    // content.
                                    jsonObject.put(info.getResultKey(), s);
                                }
                                String json = jsonObject.toString();
                                Logger.e("获取圈存初始化指令给后台传递参数=>" + json);
                                getLoadInfo(json, tag);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mView.toast(response.getMsg());
                            mView.stopLoading();
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        mView.stopLoading();
                        mView.toast("网络异常,请稍后重试");
                    }
                });
    }

    /**
     * Sends the card replies and gets the load commands; an empty command list ends with failure
     * code 3 and a rejected response with code 2.
     */
    private void getLoadInfo(String json, final Tag tag) {
        mModel.getLoadInfo(json, new JsonResponseCallback<ApduList>() {
            @Override
            public void onSuccess(ApduList response) {
                if (response.isSuccess()) {
                    List<ReadApduInfo> apduList = response.getApduList();
                    if (apduList == null || apduList.size() == 0) {
                        mView.toast(response.getMsg());
                        mView.stopLoading();
                        mView.writeCardFailed("", 3);
                        return;
                    }
                    // Sorted in place before the response is handed on; addexecuteResult later
                    // sorts its own copy as well.
                    Collections.sort(apduList);
                    // Overwrites the stored card id with the server's value;
                    // requestInitializeForLoadCmd reads it back from SpUtils on the next step.
                    SpUtils.getInstance().save("cardId", response.getCardId());
                    requestInitializeForLoadCmd(response, tag);
                } else {
                    mView.toast(response.getMsg());
                    mView.stopLoading();
                    mView.writeCardFailed("", 2);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("网络异常,请检查网络设置");
            }
        });
    }

    /**
     * Builds the load initialization request from the current date and time, the stored order
     * data, the server's tmpposcode and the card replies to the commands from getLoadInfo.
     */
    private void requestInitializeForLoadCmd(ApduList bean, Tag tag) {
        try {
            String txndate = TimeUtil.getCurrentDate();
            String txntime = TimeUtil.getCurrentTime();
            JSONObject jsonObject = new JSONObject();
            SpUtils spUtils = SpUtils.getInstance();
            jsonObject.put("userId", CoreUser.getUserId());
            jsonObject.put("imeiId", PhoneUtil.getIdentifier());
            jsonObject.put("userPhone", CoreUser.getUserPhone());
            jsonObject.put("appId", CardInfo.APPID);
            jsonObject.put("txndate", txndate);
            jsonObject.put("txntime", txntime);
            jsonObject.put("cityCode", CoreCity.getCityCode());
            jsonObject.put("cardId", spUtils.getString("cardId", ""));
            jsonObject.put("cardKind", spUtils.getString("cardKind", ""));
            jsonObject.put("reloadBal", spUtils.getString("transAmount", ""));
            jsonObject.put("orderId", spUtils.getString("orderId", ""));
            jsonObject.put("payId", spUtils.getString("payId", ""));
            jsonObject.put("tmpposcode", bean.getTmpposcode());
            jsonObject.put("publicInfo", spUtils.getString("publicInfo", ""));
            jsonObject.put("cardIssuerCode", spUtils.getString("cardIssuerCode", ""));

            List<ReadApduInfo> apduList = bean.getApduList();
            Map<String, String> map = new HashMap<>();
            // The boolean result is not checked: with no commands the map stays empty, so both
            // map.get calls below return null, and the request is still sent.
            addexecuteResult(apduList, map, "");
            jsonObject.put("executeCode", map.get("executeCode"));
            jsonObject.put("executeResult", map.get("executeResult"));

            String json = jsonObject.toString();
            Logger.e("圈存申请请求参数" + json);
            mModel.requestInitializeForLoadCmd(json, new JsonResponseCallback<CardType>() {
                @Override
                public void onSuccess(CardType response) {
                    if (response.isSuccess()) {
                        List<ReadApduInfo> apduList = response.getApduList();
                        Map<String, String> map = new HashMap<>();
                        boolean select = addexecuteResult(apduList, map, "");

                        // addexecuteResult has already stopped loading on an empty list, so only
                        // failure code 5 is reported here.
                        if (!select) {
                            mView.writeCardFailed("", 5);
                            return;
                        }
                        // Only the joined commands and replies from this last card exchange go to
                        // confirmRecharge, together with the full response.
                        confirmRecharge(response, map.get("executeCode"), map.get("executeResult"));
                    } else {
                        mView.toast(response.getMsg());
                        mView.stopLoading();
                        mView.writeCardFailed("", 1);
                    }
                }

                @Override
                public void onFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    mView.stopLoading();
                    mView.toast("网络异常,请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Final step; the server's answer decides whether the view reports success or failure code 1.
     */
    private void confirmRecharge(CardType bean, String executeCode, String executeResult) {
        mModel.confirmRecharge(executeCode, bean, executeResult, new JsonResponseCallback<CardType>() {
            @Override
            public void onSuccess(CardType response) {
                // The returned source balance is saved before isSuccess is checked, so it is
                // stored on success and on failure alike.
                SpUtils.getInstance().save("srcBal",response.getSrcBal());
                mView.stopLoading();
                if (response.isSuccess()) {
                    mView.writeCardSuccess();
                } else {
                    mView.writeCardFailed("", 1);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("网络异常,请稍后重试");
            }
        });
    }

    /**
     * 执行指令拼装参数
     */
    private boolean addexecuteResult(List<ReadApduInfo> list, Map<String, String> map, String msg) {
        // Sorts a copy, so the caller's list keeps its order.
        List<ReadApduInfo> mapList = new ArrayList<>();
        if (list != null && list.size() >= 1) {
            mapList.addAll(list);
            Collections.sort(mapList);
            StringBuilder executeResult = new StringBuilder();
            StringBuilder executeCode = new StringBuilder();
            for (int i = 0; i < mapList.size(); i++) {
                ReadApduInfo info = mapList.get(i);
                // Always uses the tag field, not a tag passed to the calling method.
                String s = BusCardHelpUtils.executeCmd(info.getApdu(), tag);
                // For sorted commands A and B with replies r1 and r2, executeCode becomes "A,B"
                // and executeResult "r1,r2"; a null reply is written as the text "null".
                if (i == 0) {
                    executeCode.append(info.getApdu());
                    executeResult.append(s);
                } else {
                    executeCode.append("," + info.getApdu());
                    executeResult.append("," + s);
                }
            }
            map.put("executeResult", executeResult.toString());
            map.put("executeCode", executeCode.toString());
            return true;
        } else {
            // With a null or empty list the given message is shown (it is empty when called from
            // the load steps) and loading stops.
            mView.toast(msg);
            mView.stopLoading();
            return false;
        }
    }
}
