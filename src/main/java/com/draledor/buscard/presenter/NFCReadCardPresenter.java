/*
 * Reads a transit card over NFC and checks it with the server. readBusCard stores the tag from the
 * intent, fetches a list of APDU commands, runs them on the card in sorted order, and sends the
 * joined commands and replies with user and device data to validateCard. validateCard saves the
 * reply's card fields in SpUtils, then branches on the pending record's status: no status leads to
 * checkOutCard, "0" to writeCardNotFinish, and "1" to processWeiJue. processWeiJue runs more
 * commands and sends their replies, together with values read back from SpUtils, to
 * unsettledRecharge. Because of this, the saves in validateCard must happen before processWeiJue
 * reads them.
 */
package com.draledor.buscard.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;

import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.contract.NFCReadCardContract;
import com.draledor.specialcard.model.bean.ReadApduInfo;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.NfcReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读卡操作部分
 */
public class NFCReadCardPresenter extends NFCReadCardContract.Presenter {

    /**
     * Set by readBusCard and read later by addexecuteResult and by validateCard's call to
     * processWeiJue, so all of them talk to the card from the most recent intent. It is null if
     * the intent carried no EXTRA_TAG.
     */
    private Tag tagFromIntent;

    /**
     * Entry point for a card tap. It starts the chain selectCardApply, then addexecuteResult, then
     * validateCard, and it sets the loading indicator that the later callbacks stop.
     */
    public void readBusCard(Intent intent) {

        // Intents that are not a card-discovery action never reach the network. Loading is stopped
        // here because an earlier step may have shown it.
        if (!NfcReader.isDiscoverCard(intent.getAction())) {
            mView.stopLoading();
            mView.toast("请贴卡");
            return;
        }
        mView.showLoading("正在验卡");
        // The tag has to be stored before the callback below runs, because addexecuteResult reads
        // the field and not a parameter.
        tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // The same "4.0.0" string is sent later as busCardVersion in the validation payload.
        mModel.selectCardApply("4.0.0", new JsonResponseCallback<SelectCardApplyBean>() {
            @Override
            public void onSuccess(SelectCardApplyBean response) {
                if (!response.isSuccess()) {
                    mView.toast(response.getMsg());
                    mView.stopLoading();
                    return;
                }

                List<ReadApduInfo> apduList = response.getApduList();

                Map<String, String> execResult = new HashMap<>();
                // On failure, addexecuteResult has already shown a toast and stopped loading, so
                // the caller only needs to return.
                boolean result = addexecuteResult(apduList, execResult, response.getMsg());

                if (!result) {
                    return;
                }

                // Builds the validation request. The executeCode and executeResult fields carry
                // the comma-joined strings that addexecuteResult produced.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", CoreUser.getUserId());
                    jsonObject.put("userPhone", CoreUser.getUserPhone());
                    jsonObject.put("uid", "00000000");
                    jsonObject.put("cardRand", "00000000");
                    jsonObject.put("imeiId", PhoneUtil.getIdentifier());
                    jsonObject.put("appId", CardInfo.APPID);
                    jsonObject.put("cityCode", CoreCity.getCityCode());
                    jsonObject.put("cardIdTag", 1);
                    // addexecuteResult sorts a copy, so get(0) here is the first item in the order
                    // the server sent. It must exist, because addexecuteResult returns false for
                    // an empty list.
                    jsonObject.put("cardKind", apduList.get(0).getCardKind());
                    jsonObject.put("busCardVersion", "4.0.0");
                    jsonObject.put("executeCode", execResult.get("executeCode"));
                    jsonObject.put("executeResult", execResult.get("executeResult"));
                    // processWeiJue later reads this saved cardKind back as its cardKind field.
                    SpUtils.getInstance().save("cardKind", apduList.get(0).getCardKind());

                    validateCard(jsonObject.toString());
                } catch (Exception e) {
                    // Any exception, including JSONException from put, ends the loading indicator
                    // without a message.
                    mView.stopLoading();
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable t) {
                super.onFailure(error, t);
                mView.stopLoading();
                mView.toast("网络异常,请稍后重试");
            }
        });
    }

    /**
     * Fetches commands for the card kind and the given apdu, runs them on the card, and validates
     * the replies with the same branching as validateCard. The card commands go to the tag
     * parameter, which shadows the field.
     */
    private void getApduList(ReadApduInfo info, Tag tagFromIntent) {
        mModel.getApduList(
                info.getCardKind(),
                info.getApdu(),
                new JsonResponseCallback<ApduList>() {
                    @Override
                    public void onSuccess(ApduList response) {
                        //执行卡操作
                        ApduList apduList = response;
                        if (!apduList.isSuccess()) {
                            mView.toast(apduList.getMsg());
                            mView.stopLoading();
                            return;
                        }

                        List<ReadApduInfo> apduInfos = apduList.getApduList();
                        if (apduInfos == null || apduInfos.size() == 0) {
                            mView.toast(apduList.getMsg());
                            mView.stopLoading();
                            return;
                        }
                        // Sorts the server's list in place using ReadApduInfo's natural ordering,
                        // which sets the order in which the commands reach the card.
                        Collections.sort(apduInfos);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId", CoreUser.getUserId());
                            jsonObject.put("userPhone", CoreUser.getUserPhone());
                            jsonObject.put("uid", "00000000");
                            jsonObject.put("cardRand", "00000000");
                            jsonObject.put("imeiId", PhoneUtil.getIdentifier());
                            jsonObject.put("appId", CardInfo.APPID);
                            jsonObject.put("cityCode", CoreCity.getCityCode());
                            jsonObject.put("cardIdTag", 1);
                            jsonObject.put("cardKind", apduInfos.get(0).getCardKind());
                            jsonObject.put("busCardVersion", "4.0.0");
                            SpUtils.getInstance().save("cardKind", apduInfos.get(0).getCardKind());

                            // Each reply becomes a JSON field named by its result key. If two
                            // commands share a key, JSONObject.put keeps only the later reply.
                            for (ReadApduInfo readApduInfo : apduInfos) {

                                String executeResult = BusCardHelpUtils.executeCmd(
                                        readApduInfo.getApdu(),
                                        tagFromIntent);

                                // A null or empty reply stops the whole run, so validation is
                                // never sent with partial card data.
                                if (TextUtils.isEmpty(executeResult)) {
                                    mView.stopLoading();
                                    mView.toast("读卡失败，请重新贴卡");
                                    return;
                                }
                                jsonObject.put(readApduInfo.getResultKey(), executeResult);
                            }

                            String cardInfo = jsonObject.toString();

                            LogUtil.e("验卡给后台传递参数=>" + cardInfo);

                            mModel.validateCard(cardInfo, new JsonResponseCallback<CardType>() {
                                @Override
                                public void onSuccess(CardType response) {
                                    //根据验卡接口判断是否已存在未完成记录
                                    SpUtils sp = SpUtils.getInstance();
                                    CardType cardType = response;
                                    if (!cardType.isSuccess()) {
                                        mView.toast(cardType.getMsg());
                                        mView.stopLoading();
                                        return;
                                    }
                                    sp.save("busCardCity",
                                            BusCardHelpUtils.getCardIssuerByName(cardType.getCardIssuer()));
                                    sp.save("cardId", cardType.getCardId());
                                    sp.save("srcBal", cardType.getSrcBal());
                                    sp.save("outId", cardType.getOutId());
                                    sp.save("cardType", cardType.getCardType());
                                    sp.save("cardName", cardType.getName());
                                    sp.save("cardIssuerCode", cardType.getCardIssuerCode());

                                    CardType.PendingRecord pendingRecord = cardType.getPendingRecord();

                                    // A pending record with an empty status is treated the same as
                                    // having no record, and the card goes straight to checkout.
                                    if (pendingRecord == null || TextUtils.isEmpty(pendingRecord.getStatus())) {
                                        mView.stopLoading();
                                        mView.checkOutCard(cardType);
                                    } else {
                                        sp.save("centerSeq", pendingRecord.getCenterSeq());
                                        sp.save("tmpposcode", pendingRecord.getPosId());
                                        sp.save("opdt", pendingRecord.getOpdt());

                                        // Status "0" means the card write was left unfinished, and
                                        // "1" starts unsettled processing. Other non-empty
                                        // statuses stop loading and show the server's message.
                                        if (TextUtils.equals(pendingRecord.getStatus(), "0")) {
                                            //圈存未完成
                                            sp.save("orderId", pendingRecord.getOrderId());
                                            sp.save("transAmount", pendingRecord.getReloadBal());
                                            sp.save("payId", pendingRecord.getPayId());

                                            mView.stopLoading();
                                            mView.writeCardNotFinish();
                                        } else if (TextUtils.equals(pendingRecord.getStatus(), "1")) {
                                            //调用未决处理
                                            sp.save("transAmount", pendingRecord.getReloadBal());
                                            sp.save("orderId", pendingRecord.getOrderId());
                                            sp.save("payId", pendingRecord.getPayId());

                                            // Loading stays on here, because processWeiJue and
                                            // unsettledRecharge stop it when they finish.
                                            processWeiJue(pendingRecord, cardType.getCardId(),tagFromIntent);
                                        } else {
                                            mView.stopLoading();
                                            mView.toast(cardType.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpError error, Throwable t) {
                                    super.onFailure(error, t);
                                    mView.stopLoading();
                                    mView.toast("网络异常,请检查网络设置");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable t) {
                        super.onFailure(error, t);
                        mView.stopLoading();
                        mView.toast("网络异常,请稍后重试");
                    }
                });
    }

    /**
     * 验卡给后台
     */
    private void validateCard(String cardInfo) {
        // Sends the payload built in readBusCard and records the server's view of the card. The
        // pending-record status then picks which view callback runs next.
        mModel.validateCard(cardInfo, new JsonResponseCallback<CardType>() {
            @Override
            public void onSuccess(CardType response) {
                //根据验卡接口判断是否已存在未完成记录
                SpUtils sp = SpUtils.getInstance();
                CardType cardType = response;
                if (!cardType.isSuccess()) {
                    mView.toast(cardType.getMsg());
                    mView.stopLoading();
                    return;
                }
                // These values are saved before the pending check, so they are stored even when
                // the card goes straight to checkOutCard. Later steps such as processWeiJue read
                // cardIssuerCode from here.
                sp.save("busCardCity",
                        BusCardHelpUtils.getCardIssuerByName(cardType.getCardIssuer()));
                sp.save("cardId", cardType.getCardId());
                sp.save("srcBal", cardType.getSrcBal());
                sp.save("outId", cardType.getOutId());
                sp.save("cardType", cardType.getCardType());
                sp.save("cardName", cardType.getName());
                sp.save("cardIssuerCode", cardType.getCardIssuerCode());

                CardType.PendingRecord pendingRecord = cardType.getPendingRecord();

                // When a record exists, its status is compared exactly as a string, so "0" and "1"
                // must arrive as those exact text values.
                if (pendingRecord == null || TextUtils.isEmpty(pendingRecord.getStatus())) {
                    mView.stopLoading();
                    mView.checkOutCard(cardType);
                } else {
                    // These three saves happen for any non-empty status, ahead of the branch,
                    // because processWeiJue reads tmpposcode, opdt and centerSeq back.
                    sp.save("centerSeq", pendingRecord.getCenterSeq());
                    sp.save("tmpposcode", pendingRecord.getPosId());
                    sp.save("opdt", pendingRecord.getOpdt());

                    if (TextUtils.equals(pendingRecord.getStatus(), "0")) {
                        //圈存未完成
                        sp.save("orderId", pendingRecord.getOrderId());
                        sp.save("transAmount", pendingRecord.getReloadBal());
                        sp.save("payId", pendingRecord.getPayId());

                        mView.stopLoading();
                        mView.writeCardNotFinish();
                    } else if (TextUtils.equals(pendingRecord.getStatus(), "1")) {
                        //调用未决处理
                        sp.save("transAmount", pendingRecord.getReloadBal());
                        sp.save("orderId", pendingRecord.getOrderId());
                        sp.save("payId", pendingRecord.getPayId());

                        // Passes the field tagFromIntent, so the unsettled commands are sent to
                        // the card that readBusCard stored.
                        processWeiJue(pendingRecord, cardType.getCardId(),tagFromIntent);
                    } else {
                        mView.stopLoading();
                        mView.toast(cardType.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable t) {
                super.onFailure(error, t);
                mView.stopLoading();
                mView.toast("网络异常,请检查网络设置");
            }
        });
    }


    /**
     * 未决处理接口
     */
    private void processWeiJue(CardType.PendingRecord record, String cardId, Tag tagFromIntent) {

        // Requests the commands for this pending record, keyed by the record's cardSeq and the
        // validated cardId, then runs them and forwards the replies to unsettledRecharge.
        mModel.getUnsettledApdu(
                record.getCardSeq(),
                cardId,
                new JsonResponseCallback<ApduList>() {
                    @Override
                    public void onSuccess(ApduList response) {
                        //执行卡操作
                        ApduList apduList = response;
                        if (!apduList.isSuccess()) {
                            mView.toast(apduList.getMsg());
                            mView.stopLoading();
                            return;
                        }
                        List<ReadApduInfo> apduInfos = apduList.getApduList();
                        if (apduInfos == null || apduInfos.size() == 0) {
                            mView.toast(apduList.getMsg());
                            mView.stopLoading();
                            return;
                        }
                        // The sort again fixes the order in which commands are sent, just as in
                        // getApduList.
                        Collections.sort(apduInfos);


                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId", CoreUser.getUserId());
                            jsonObject.put("userPhone", CoreUser.getUserPhone());
                            jsonObject.put("cityCode", CoreCity.getCityCode());
                            jsonObject.put("imeiId", PhoneUtil.getIdentifier());
                            jsonObject.put("appId", CardInfo.APPID);
                            jsonObject.put("cardId", cardId);

                            // The values below come from SpUtils rather than from the record.
                            // validateCard saved transAmount, orderId and payId in its status "1"
                            // branch just before this call, and cardKind was saved in readBusCard.
                            // Any key that was never saved is sent as "".
                            SpUtils sp = SpUtils.getInstance();

                            jsonObject.put("cardKind", sp.getString("cardKind", ""));
                            jsonObject.put("reloadBal", sp.getString("transAmount", ""));
                            jsonObject.put("orderId", sp.getString("orderId", ""));
                            jsonObject.put("payId", sp.getString("payId", ""));

                            jsonObject.put("tmpposcode", sp.getString("tmpposcode", ""));
                            jsonObject.put("cardIssuerCode", sp.getString("cardIssuerCode", ""));
                            jsonObject.put("opdt", sp.getString("opdt", ""));
                            jsonObject.put("centerSeq", sp.getString("centerSeq", ""));

                            // Replies are added to the same object as the stored values, so a
                            // result key that matches one of the names above overwrites that
                            // value.
                            for (ReadApduInfo readApduInfo : apduInfos) {

                                String executeResult = BusCardHelpUtils.executeCmd(
                                        readApduInfo.getApdu(),
                                        tagFromIntent);

                                // One empty reply stops the loop before unsettledRecharge runs.
                                if (TextUtils.isEmpty(executeResult)) {
                                    mView.stopLoading();
                                    mView.toast("读卡失败，请重新贴卡");
                                    return;
                                }
                                jsonObject.put(readApduInfo.getResultKey(), executeResult);
                            }

                            String cardInfo = jsonObject.toString();

                            LogUtil.e("未决处理接口给后台传递参数=>" + cardInfo);

                            unsettledRecharge(cardInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable t) {
                        super.onFailure(error, t);
                        mView.stopLoading();
                        mView.toast("网络异常,请稍后重试");
                    }
                });
    }

    /**
     * Last step of the unsettled path. The server's message is shown whatever its success flag is,
     * and loading is stopped.
     */
    private void unsettledRecharge(String cardInfo) {
        mModel.unsettledRecharge(cardInfo, new JsonResponseCallback<CardType>() {
            @Override
            public void onSuccess(CardType response) {
                CardType cardType = response;
                mView.toast(cardType.getMsg());
                mView.stopLoading();
            }

            @Override
            public void onFailure(HttpError error, Throwable t) {
                // On a transport error the server message is not available, so a fixed network
                // message is shown instead.
                super.onFailure(error, t);
                mView.stopLoading();
                mView.toast("网络异常,请检查网络设置");
            }
        });
    }

    /**
     * 将执行过的APDU指令和对应的返回结果封装起来
     */
    private boolean addexecuteResult(List<ReadApduInfo> apduList,
                                     Map<String, String> execResult, String defaultMsg) {

        // Copies the list so that sorting does not reorder the caller's list, which readBusCard
        // still indexes at position 0.
        List<ReadApduInfo> apduInfos = new ArrayList();

        // A null or empty list shows the server message passed in as defaultMsg, because there is
        // nothing to run.
        if (apduList == null || apduList.size() < 1) {
            mView.toast(defaultMsg);
            mView.stopLoading();
            return false;
        }

        apduInfos.addAll(apduList);

        Collections.sort(apduInfos);

        StringBuilder resultBuffer = new StringBuilder();
        StringBuilder codeBuffer = new StringBuilder();

        // Example: sorted commands A and B with replies r1 and r2 give executeCode "A,B" and
        // executeResult "r1,r2", so the two strings line up by position.
        for (int i = 0; i < apduInfos.size(); i++) {
            ReadApduInfo readApduInfo = apduInfos.get(i);
            // As in the other loops, an empty reply stops the sequence.
            String result = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
            if (TextUtils.isEmpty(result)) {
                mView.stopLoading();
                mView.toast("读卡失败，请重新贴卡");
                return false;
            }
            // Only the first item is added without a comma, so neither string starts with a
            // separator.
            if (i == 0) {
                codeBuffer.append(readApduInfo.getApdu());
                resultBuffer.append(result);
            } else {
                codeBuffer.append("," + readApduInfo.getApdu());
                resultBuffer.append("," + result);
            }
        }

        // These keys are the exact names readBusCard looks up when it builds the validation
        // payload.
        execResult.put("executeResult", resultBuffer.toString());
        execResult.put("executeCode", codeBuffer.toString());

        return true;
    }
}
