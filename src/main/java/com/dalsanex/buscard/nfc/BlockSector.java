/*
 * Reads or writes one MIFARE Classic block. It holds a default sector and block, connects through
 * MifareClassic, authenticates the sector with KEY_DEFAULT as key A, and then either reads the
 * block and passes the bytes to init, or writes the bytes from getByte. Here init and getByte are
 * overridable hooks that return false and null. The three-argument readBlock and writeBlock close
 * the connection in a finally block, so the next call reconnects through initNfc. httpGet
 * separately fetches a message string from the server.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import com.dalsanex.buscard.net.HttpClientUtil;
import com.dalsanex.buscard.utlis.Converter;
import com.dalsanex.buscard.utlis.GlobalParameter;
import com.dalsanex.buscard.utlis.ToastUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockSector {
    /**
     * Sector and block used by readBlock(Tag). Both start at 0 unless they are set through the
     * constructor or the setters.
     */
    private int sector=0;
    private int block=0;
    private byte[] key=null;
    public BlockSector(int sector,int block){
     this.sector=sector;
     this.block=block;
    }
    public BlockSector(){
    }
    /**
     * Shared by every card method. It stays non-null after close, so isConnect then reports false
     * and the next call connects again.
     */
    MifareClassic mfc;

    protected boolean initNfc(Tag tag) {

        // MifareClassic.get returns null for a tag without MIFARE Classic support, which makes
        // this method return false. A connect that throws IOException also returns false.
        mfc= MifareClassic.get(tag);
        if (mfc != null) {
            try {
                mfc.connect();
            } catch (IOException e) {
                e.printStackTrace();
                 return false;
            }
            return true;
        } else {
            return false;
        }
    }
    protected boolean isConnect() {

        if(mfc == null ){
            return false;
        }else{
            return mfc.isConnected();
        }
    }
    protected byte[] getKey(){
          if(key==null){

          }
        return key;
    }

    /**
     * 读取指定扇区的一个块。
     * @param sector
     * @param block
     * @return
     */
    public boolean readBlock(int sector,int block,Tag tag){
        // Reuses an open connection, otherwise connects to this tag. The empty branch only lets
        // control fall through.
        if(isConnect()||initNfc(tag)){
        }else {
            return false;
        }
        int secCount=0;
        MifareClassCard mifareClassCard=null;
        MifareSector mifareSector=null;
        try {
            // The sector count is read only to log it and to size a MifareClassCard. Any exception
            // while doing so aborts with false.
            secCount=mfc.getSectorCount();
            System.out.println("secCount:"+secCount);
            mifareClassCard=new MifareClassCard(secCount);

            mifareSector=new MifareSector();
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        Log.i("success","\u8fde\u63a5\u6210\u529f");

            mifareSector=new MifareSector();
            mifareSector.sectorIndex= sector;
            Log.i("info","sector index : "+sector);
            try {
                // A card whose key A differs from the default fails here. The method then logs and
                // returns false, and the finally block still closes the connection.
                boolean auth=mfc.authenticateSectorWithKeyA(sector,MifareClassic.KEY_DEFAULT);
                mifareSector.authorized=auth;
                if(auth){
                    int bCount=mfc.getBlockCountInSector(sector);
                    // bCount and bIndex are only printed. The read uses the block argument, which
                    // MifareClassic treats as an absolute block index: on a 1K card,
                    // sectorToBlock(2) is 8, so sector 2 covers blocks 8 to 11.
                    bCount=Math.min(bCount,4);
                    int bIndex=mfc.sectorToBlock(sector);
                    System.out.println("bcount"+bCount);
                    System.out.println("bIndex"+bIndex);
                        byte data[]=mfc.readBlock(block);
                        System.out.println("data:"+Converter.getHexString(data,data.length));
                        if(data==null)
                           return false;
                        // The result of init is ignored, so readBlock returns true once a block
                        // was read, whatever init reports.
                        init(data);
                }else{
                    Log.i("false","\u79d8\u94a5\u9519\u8bef");
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    // Runs on every return path inside the try, so each call has to connect and
                    // authenticate again.
                    mfc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        return true;
    }

    public boolean readBlock(Tag tag){
        // Delegates with the sector and block stored in the fields.
        return readBlock(this.sector, this.block, tag);
    }


    /**
     * 在指定的扇区块中写入数据。
     *
     * @param
     * @return
     */
    public boolean writeBlock(int sector,int block,Tag tag) {
        // Same connect and authenticate sequence as readBlock. The target block is read before it
        // is written.
        if (isConnect() || initNfc(tag)) {
        } else {
            return false;
        }
        int secCount = 0;
        MifareClassCard mifareClassCard = null;
        MifareSector mifareSector = null;

        try {
            secCount = mfc.getSectorCount();
            System.out.println("secCount:" + secCount);
            mifareClassCard = new MifareClassCard(secCount);

            mifareSector = new MifareSector();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Log.i("success", "\u8fde\u63a5\u6210\u529f");

        mifareSector = new MifareSector();
        mifareSector.sectorIndex =sector;
        Log.i("info", "sector index : " + sector);
        try {
            boolean auth = mfc.authenticateSectorWithKeyA(sector, MifareClassic.KEY_DEFAULT);
            mifareSector.authorized = auth;
            if (auth) {
                int bCount = mfc.getBlockCountInSector(sector);
                bCount = Math.min(bCount, 4);
                int bIndex = mfc.sectorToBlock(sector);
                    byte data[] = mfc.readBlock(block);
                    System.out.println("data:" + Converter.getHexString(data, data.length));
                    boolean writeFlag=true;
                if(data==null){
                    writeFlag=false;
                }
                    // MifareClassic.writeBlock takes exactly 16 bytes, one full block, so getByte
                    // must supply that length. An IOException from the write is caught below and
                    // yields false.
                    mfc.writeBlock(block, getByte());
                return writeFlag;
            } else {
                Log.i("false", "\u79d8\u94a5\u9519\u8bef");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public boolean writeBlock() {
        // Performs no card I/O and returns false.
        return false;
    }
   //转化成byte流
    public byte[] getByte(){
        return null;
    }
    /**
     * Receives the raw bytes that readBlock read. This version ignores them and returns false.
     */
    public boolean init(byte[] data){
        return false;
    }
    /**
     * Text variant of the same hook; readBlock does not call it.
     */
    public boolean init(String data){
        return false;
    }
    public int getSector() {
        return sector;
    }
    public void setSector(int sector) {
        this.sector = sector;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    /**
     * Requests twoUrl without parameters. If the reply has success true, it returns the msg field;
     * if not, it shows a toast and returns null. Malformed JSON also gives null, but without a
     * toast.
     */
    public String httpGet() {
       String url =  GlobalParameter.twoUrl;
        HttpClientUtil httpClient=new HttpClientUtil();
        String msg;
        String retu=httpClient.doGet(url);
        Log.i("TAG",retu);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(retu);
            Boolean success= jsonObject.optBoolean("success");
            if(success){
                msg=jsonObject.optString("msg");
                return msg;
            }else {
             ToastUtils.showLongToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
