/*
 * Classifies an NFC tag through CheckCard and builds the matching NfcCard object. getCardType must
 * run before getCard, because getCard switches on the type stored by the last classification. For
 * IC and union cards, getCard also sets Utils.cardFlag to F4 or F5.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.util.Log;

import com.dalsanex.buscard.utlis.CheckCard;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Utils;

public class NfcFactory {
    
    /**
     * Created lazily on first use. freeInstance clears it, so the next getInstance returns a new
     * factory with no stored card type.
     */
    private static NfcFactory instance = null;
    private CardType cardType;

    private NfcFactory() {}
    
    public static NfcFactory getInstance() {
        if(instance == null) {
            instance = new NfcFactory();
        }
        
        return instance;
    }
    
    public static void freeInstance() {
        if(instance != null) {
            instance = null;
        }
    }
    
    public CardType getCardType(Tag tag) {
    	CheckCard checkCard = new CheckCard();
    	int tmp = checkCard.checkIc(tag);
    	// checkIc returns 0, 2, 1 or -1. 0 maps to IC_CARD and 2 to UNION_CARD; both 1 and -1
    	// (connection failure) fall through to M1_CARD.
    	if(tmp == 0){
    		 Log.i("cardType", "the card is icCard");
    		cardType = CardType.IC_CARD;
    	}else if(tmp == 2){
    		Log.i("cardType", "the card is m1Card");
    		cardType = CardType.UNION_CARD;
    	}else{
    		Log.i("cardType", "the card is m1Card");
    		cardType = CardType.M1_CARD;
    	}

        return cardType;
    }
    
    public NfcCard getCard() {
        NfcCard card = null;
        // Switching on a null cardType throws NullPointerException, so getCardType must have been
        // called on this instance first.
        switch(cardType) {
        case M1_CARD:
            card = new NfcM1();
            break;
        case IC_CARD:
        	// ContextUtil is the NfcCard for both IC and union cards; only cardFlag tells them
        	// apart.
        	card = new ContextUtil();
        	Utils.cardFlag = "F4";
            break;
        case UNION_CARD:
            card = new ContextUtil();
            Utils.cardFlag = "F5";
            break;
        default:
            break;
        }
        
        return card;
    }

}
