/*
 * Parses an XML key-update reply into this object. getParsedInstance walks the document once with
 * an XmlPullParser, filling the response code, error text and update fields and building a
 * KeySetInfo from its KeyInfo entries, then parses the same text again into a MsgHeader. It
 * changes and returns the instance it is called on, so fields whose tags are absent keep their
 * earlier values. Any exception returns null, possibly after some fields have already been set.
 */
package com.dalsanex.tsm.object;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 密钥更新server返回信息
 * 
 */
public class RootKeyIndexUpdate {

	/**
	 * Starts as empty text, so the getter returns "" rather than null when the reply has no such
	 * tag.
	 */
	private String ResponseCode = "";

	private String ErrorDesc = "";

	private KeySetInfo keySetInfo;

	private String SoftwareVersion;

	private String DownloadURL;

	private String ForceUpdate;

	private String Desc;

	private MsgHeader msgHeader;

	public String getSoftwareVersion() {
		return SoftwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		SoftwareVersion = softwareVersion;
	}

	public String getDownloadURL() {
		return DownloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		DownloadURL = downloadURL;
	}

	public String getForceUpdate() {
		return ForceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		ForceUpdate = forceUpdate;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public RootKeyIndexUpdate getParsedInstance(String xmlStr){
		Log.i("RootKeyIndexUpdate---------getParsedInstance()", xmlStr);
		
		KeyInfo keyInfo = null;
		List<KeyInfo> keyInfos = new ArrayList<KeyInfo>();
		KeySetInfo mKeySetInfo = null;
		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullPerser = factory.newPullParser();
			InputStream inStream = new ByteArrayInputStream(xmlStr
					.getBytes("UTF-8"));
			pullPerser.setInput(inStream, "UTF-8");
			int eventType = pullPerser.getEventType();

			// 1 is XmlPullParser.END_DOCUMENT, so the loop visits every event up to the end of the
			// document.
			while (eventType != 1) {

				// The tag name is read before the switch; it is null for text events, and those
				// fall through to default.
				String tagName = pullPerser.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:

					if ("ResponseCode".equals(tagName)) {

						setResponseCode(pullPerser.nextText());
					} else if ("ErrorDesc".equals(tagName)) {
						setErrorDesc(pullPerser.nextText());
					} else if ("KeySetInfo".equals(tagName)) {
						mKeySetInfo = new KeySetInfo();

						// KeySetInfo attributes are read by position, the first as the key version
						// and the second as the key amount, so their order in the XML matters.
						mKeySetInfo
								.setKeyVersion(pullPerser.getAttributeValue(0));
						mKeySetInfo
								.setKeyAmount(pullPerser.getAttributeValue(1));
					} else if ("KeyInfo".equals(tagName)) {

						keyInfo = new KeyInfo();

						// KeyIndex is looked up by name with an empty namespace; nextText then
						// reads the element's text and leaves the parser on its end tag.
						keyInfo.setKeyIndex(pullPerser.getAttributeValue("",
								"KeyIndex"));

						keyInfo.setValue(pullPerser.nextText());
						keyInfos.add(keyInfo);
						keyInfo = null;
					}

					else if ("SoftwareVersion".equals(tagName)) {
						SoftwareVersion = pullPerser.nextText();
					}

					else if ("DownloadURL".equals(tagName)) {
						DownloadURL = pullPerser.nextText();
					}

					else if ("ForceUpdate".equals(tagName)) {
						ForceUpdate = pullPerser.nextText();
						Log.i("ForceUpdate-----", "" + ForceUpdate);
					} else if ("Desc".equals(tagName)) {
						Desc = pullPerser.nextText();
						Log.i("Desc-----", "" + Desc);
					}

					break;
				case XmlPullParser.END_TAG:

					if ("KeyInfo".equals(tagName)) {

						keyInfos.add(keyInfo);
						keyInfo = null;
					} else if ("KeySetInfo".equals(tagName)) {
						// At the KeySetInfo end tag, the KeyInfo entries gathered so far are
						// attached and the set is stored; an end tag with no matching start tag
						// throws here, and the method returns null.
						mKeySetInfo.setKeyInfos(keyInfos);
						setKeySetInfo(mKeySetInfo);
					}

					break;
				default:

					break;
				}

				eventType = pullPerser.next();

			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// The header is parsed by MsgHeader from the whole string, separately from the loop above.
		msgHeader = new MsgHeader();
		
		msgHeader =msgHeader.getParsedInstance(xmlStr);
		setMsgHeader(msgHeader);
		
		return this;
	}

	
	public MsgHeader getMsgHeader()
	{
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader)
	{
		this.msgHeader = msgHeader;
	}

	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String responseCode) {
		this.ResponseCode = responseCode;
	}

	public String getErrorDesc() {
		return ErrorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.ErrorDesc = errorDesc;
	}

	public KeySetInfo getKeySetInfo() {
		return keySetInfo;
	}

	public void setKeySetInfo(KeySetInfo keySetInfo) {
		this.keySetInfo = keySetInfo;
	}

}
