/*
 * Runs an NFC card-writing session as a chain of server round trips. Each step gets a list of APDU
 * commands from the server, sorts it, and sends the commands in order to the tapped card. The
 * card's replies go into a map under each command's result key, and that map is posted to the next
 * step. readBusCard must run first, because it stores the Tag that every later step sends commands
 * through. The chain goes getReadApdu, then uploadCardInfo, then either apduDictateForLoad and
 * confirm or straight to getSpecialLoad, and ends with specialLoadConfirm. An empty list, an empty
 * card reply or a network failure stops loading and shows a retry toast, which ends the chain.
 */
package com.draledor.specialcard.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.specialcard.contract.SpecialCardWriteCardContract;
import com.draledor.specialcard.model.bean.ReadApduBean;
import com.draledor.specialcard.model.bean.ReadApduInfo;
import com.draledor.specialcard.model.bean.UploadCardInfo;
import com.draledor.specialcard.model.bean.WriteCardConfirmInfo;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.NfcReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialCardWriteCardPresenter extends SpecialCardWriteCardContract.Presenter {

    /**
     * Card handle set by readBusCard and used by every executeCmd call in the chain. It stays null
     * until readBusCard succeeds, and nothing here clears it between sessions.
     */
    private Tag tagFromIntent;

    /**
     * Entry point. It only starts the chain when NfcReader holds an intent whose action passes
     * isDiscoverCard. With no intent it toasts without calling stopLoading. With a wrong action it
     * calls stopLoading first, since a loading indicator may still be showing from an earlier
     * attempt.
     */
    public void readBusCard(String orderId, String specialType, String expDate) {
        Intent intent = NfcReader.getInstance().getNfcIntent();
        if (null != intent) {
            if (!NfcReader.isDiscoverCard(intent.getAction())) {
                mView.stopLoading();
                mView.toast("请重新贴卡", false);
                return;
            }
            // The tag is captured before showLoading, so every later step talks to this same card.
            tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        } else {
            mView.toast("请贴卡", false);
            return;
        }
        mView.showLoading("正在写卡");
        // orderId, specialType and expDate are carried through the chain in the request maps.
        getReadApdu(orderId, specialType, expDate);
    }

    /**
     * First step: fetches the read commands, runs them on the card, and keeps a text trace of each
     * command and reply that is saved to a file.
     */
    @Override
    public void getReadApdu(String orderId, String specialType, String expDate) {
        mModel.getReadApdu(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response body is parsed here instead of the String result, and the same
                // body seeds the trace below.
                String readApduResponse = getOriginalResponse();
                ReadApduBean readApduBean = GsonTransUtils.transToBean(readApduResponse, ReadApduBean.class);
                List<ReadApduInfo> list = readApduBean.getDatas();
                if (list == null || list.size() < 1) {
                    mView.toast("写卡失败，请重新贴卡", false);
                    mView.stopLoading();
                    return;
                }
                // Sorts in place using ReadApduInfo's natural ordering, which sets the order the
                // commands reach the card.
                Collections.sort(list);
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("specialType", specialType);
                map.put("expDate", expDate);
                // The trace grows as response + "&&&apdu==>>reply" per command. For example,
                // command 00B0 answered by 1234 appends "&&&00B0==>>1234".
                StringBuilder stringBuilder=new StringBuilder(readApduResponse);
                for (int i = 0; i < list.size(); i++) {
                    ReadApduInfo readApduInfo = list.get(i);
                    String retVal = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
                    // This step alone requires each reply to end with status word 9000, which ISO
                    // 7816 uses for success. Any other reply writes a WriteFail trace file and
                    // aborts.
                    if (TextUtils.isEmpty(retVal) || !retVal.endsWith("9000")) {
                        mView.toast("未能识别的卡片，请重新贴卡", false);
                        stringBuilder.append("&&&"+readApduInfo.getApdu()+"==>>"+retVal);
                        FileUtils.writeFile("WriteFail_" + System.currentTimeMillis() + ".txt", stringBuilder.toString());
                        mView.stopLoading();
                        return;
                    }
                    stringBuilder.append("&&&"+readApduInfo.getApdu()+"==>>"+retVal);
                    // Replies are stored under the server-chosen result key, so a repeated key
                    // keeps only the later reply. cardKind is overwritten each pass, so the last
                    // command's value wins.
                    map.put(readApduInfo.getResultKey(), retVal);
                    map.put("cardKind", readApduInfo.getCardKind());
                }
                Log.e("LEOLEO", stringBuilder.toString());
                FileUtils.writeFile("WriteSuccess_" + System.currentTimeMillis() + ".txt", stringBuilder.toString());
                // The success trace is saved before uploading, so it exists even if the upload
                // then fails.
                uploadCardInfo(map);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // The base callback's failure handling runs before this step's own stopLoading and
                // toast.
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }

    /**
     * Posts the read results. The server's processNode decides what happens next: "0" and "1" run
     * more card commands, "2" ends with success, and anything else fails.
     */
    @Override
    public void uploadCardInfo(Map<String, String> parmas) {
        mModel.uploadCardInfo(parmas, new JsonResponseCallback<UploadCardInfo>() {
            @Override
            public void onSuccess(UploadCardInfo result) {
                if (result == null) {
                    mView.stopLoading();
                    mView.toast("写卡失败，请重新贴卡", false);
                    return;
                }
                String processNode = result.getProcessNode();
                // Both "0" and "1" run the returned commands first. The branch further down then
                // picks the next step.
                if ("0".equals(processNode) || "1".equals(processNode)) {
                    List<ReadApduInfo> list = result.getApduList();
                    if (list == null || list.size() < 1) {
                        mView.toast("写卡失败，请重新贴卡", false);
                        mView.stopLoading();
                        return;
                    }
                    Collections.sort(list);//排序
                    Map<String, String> map = new HashMap<>();
                    // cardId comes from SpUtils and falls back to "" when nothing is stored. This
                    // map, unlike the later ones, still carries expDate.
                    map.put("cardId", SpUtils.getInstance().getString("cardId", ""));
                    map.put("specialType", parmas.get("specialType"));
                    map.put("orderId", parmas.get("orderId"));
                    map.put("expDate", parmas.get("expDate"));
                    for (int i = 0; i < list.size(); i++) {
                        ReadApduInfo readApduInfo = list.get(i);
                        String retVal = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
                        // From here on, a reply counts as failed only when it is empty. The 9000
                        // status check is not applied again.
                        if (TextUtils.isEmpty(retVal)) {
                            mView.toast("写卡失败，请重新贴卡", false);
                            mView.stopLoading();
                            return;
                        }
                        map.put(readApduInfo.getResultKey(), retVal);
                        map.put("cardKind", readApduInfo.getCardKind());
                    }
                    // "0" goes through apduDictateForLoad and confirm before getSpecialLoad. "1"
                    // skips straight to getSpecialLoad.
                    if ("0".equals(processNode)) {//圈存
                        apduDictateForLoad(map);
                    } else {
                        getSpecialLoad(map);
                    }
                } else if ("2".equals(result.getProcessNode())) {//写卡完成
                    mView.stopLoading();
                    mView.toast("写卡成功", true);
                } else {
                    mView.stopLoading();
                    mView.toast("写卡失败，请重新贴卡", false);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }

    /**
     * Runs the commands returned for the "0" path. Its map carries only cardId, specialType and
     * orderId plus the card replies, and it passes them to confirm.
     */
    @Override
    public void apduDictateForLoad(Map<String, String> parmas) {
        mModel.apduDictateForLoad(parmas, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReadApduBean readApduBean = GsonTransUtils.transToBean(getOriginalResponse(), ReadApduBean.class);
                List<ReadApduInfo> list = readApduBean.getDatas();
                if (list == null || list.size() < 1) {
                    mView.toast("写卡失败，请重新贴卡", false);
                    mView.stopLoading();
                    return;
                }
                Collections.sort(list);
                Map<String, String> map = new HashMap<>();
                // cardId is read again from SpUtils at every step, not taken from the incoming
                // map.
                map.put("cardId", SpUtils.getInstance().getString("cardId", ""));
                map.put("specialType", parmas.get("specialType"));
                map.put("orderId", parmas.get("orderId"));
                for (int i = 0; i < list.size(); i++) {
                    ReadApduInfo readApduInfo = list.get(i);
                    String retVal = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
                    if (TextUtils.isEmpty(retVal)) {
                        mView.toast("写卡失败，请重新贴卡", false);
                        mView.stopLoading();
                        return;
                    }
                    map.put(readApduInfo.getResultKey(), retVal);
                    map.put("cardKind", readApduInfo.getCardKind());
                }
                confirm(map);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }

    /**
     * Second stage of the "0" path. It runs the returned commands and hands the replies to
     * getSpecialLoad, joining the "1" path.
     */
    @Override
    public void confirm(Map<String, String> parmas) {
        mModel.confirm(parmas, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReadApduBean readApduBean = GsonTransUtils.transToBean(getOriginalResponse(), ReadApduBean.class);
                List<ReadApduInfo> list = readApduBean.getDatas();
                if (list == null || list.size() < 1) {
                    mView.toast("写卡失败，请重新贴卡", false);
                    mView.stopLoading();
                    return;
                }
                Collections.sort(list);
                Map<String, String> map = new HashMap<>();
                map.put("cardId", SpUtils.getInstance().getString("cardId", ""));
                map.put("specialType", parmas.get("specialType"));
                map.put("orderId", parmas.get("orderId"));
                for (int i = 0; i < list.size(); i++) {
                    ReadApduInfo readApduInfo = list.get(i);
                    String retVal = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
                    if (TextUtils.isEmpty(retVal)) {
                        mView.toast("写卡失败，请重新贴卡", false);
                        mView.stopLoading();
                        return;
                    }
                    map.put(readApduInfo.getResultKey(), retVal);
                    map.put("cardKind", readApduInfo.getCardKind());
                }
                getSpecialLoad(map);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }

    /**
     * Reached from both paths. It runs the last batch of card commands and sends the replies on to
     * specialLoadConfirm.
     */
    @Override
    public void getSpecialLoad(Map<String, String> parmas) {
        mModel.getSpecialLoad(parmas, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReadApduBean readApduBean = GsonTransUtils.transToBean(getOriginalResponse(), ReadApduBean.class);
                List<ReadApduInfo> list = readApduBean.getDatas();
                if (list == null || list.size() < 1) {
                    mView.toast("写卡失败，请重新贴卡", false);
                    mView.stopLoading();
                    return;
                }
                Collections.sort(list);
                Map<String, String> map = new HashMap<>();
                map.put("cardId", SpUtils.getInstance().getString("cardId", ""));
                map.put("specialType", parmas.get("specialType"));
                map.put("orderId", parmas.get("orderId"));
                for (int i = 0; i < list.size(); i++) {
                    ReadApduInfo readApduInfo = list.get(i);
                    String retVal = BusCardHelpUtils.executeCmd(readApduInfo.getApdu(), tagFromIntent);
                    if (TextUtils.isEmpty(retVal)) {
                        mView.toast("写卡失败，请重新贴卡", false);
                        mView.stopLoading();
                        return;
                    }
                    map.put(readApduInfo.getResultKey(), retVal);
                    // As in every step, only the last command's cardKind survives in the map.
                    map.put("cardKind", readApduInfo.getCardKind());
                }
                specialLoadConfirm(map);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }

    /**
     * Final step. No card commands run here: the server's answer alone decides the outcome.
     */
    @Override
    public void specialLoadConfirm(Map<String, String> map) {
        mModel.specialLoadConfirm(map, new JsonResponseCallback<WriteCardConfirmInfo>() {
            @Override
            public void onSuccess(WriteCardConfirmInfo result) {
                // Loading is stopped before branching, so both the success and the null-result
                // outcomes end it.
                mView.stopLoading();
                if (result != null) {
                    // On success the view receives the expiry date the server returned, not the
                    // expDate sent at the start.
                    mView.writeCardSuccess(result.getExpDate());
                } else {
                    // A null result shows the server's own message from getMessage instead of the
                    // fixed retry text.
                    mView.toast(getMessage(), false);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                mView.stopLoading();
                mView.toast("写卡失败，请重新贴卡", false);
            }
        }.silenceToast(true));
    }
}
