/*
 * Shows one FAQ entry passed in the intent, with a search box preloaded with the query that led to
 * it. Each way out of the search box posts a HOME_HISTORY_SEARCH event on EventBus and then
 * finishes; the event carries either the typed text or an empty string. The activity also listens
 * for that same event and finishes when any sender posts it. img_status is shared by the text
 * watcher and the toolbar button, and it decides whether the button resubmits the text or clears
 * it.
 */
package com.draledor.home.newhome.ui.homesearch;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchDetailActivity extends BaseActivty {

    private TextView title;
    private TextView content;
    private ImageView img;

    private ImageView toolbarCtrl;
    private EditText search_text;
    /**
     * 0 means the toolbar button resubmits the typed text, and 1 means it posts an empty query. It
     * starts at 0 and becomes 1 only when the screen opens with search text.
     */
    private int img_status;
    private Handler mHandler = new Handler();



    @Override
    public int getLayoutId() {
        return R.layout.home_activity_search_detail;
    }

    @Subscribe
    public void getEvent(EventModel event){
        // Finishes on any HOME_HISTORY_SEARCH event, so this screen closes whenever a search is
        // posted from elsewhere while it is open.
        if(event.what.equals("HOME_HISTORY_SEARCH")){
            finish();
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content_text);
        img = findViewById(R.id.img);
        toolbarCtrl = findViewById(R.id.ctrl);
        search_text = findViewById(R.id.search_text);
        FaqSearch faq = (FaqSearch) getIntent().getSerializableExtra("INTENT_SEARCH_DATA");
        String searchText = getIntent().getStringExtra("INTENT_SEARCH_TEXT");
        // Without an FAQ extra, the title, reply and image views keep their layout defaults. The
        // image is shown only when the entry has a non-empty image address.
        if (faq != null) {
            title.setText(faq.getFaqQuestion());
            content.setText(faq.getFaqReply());
            if(!TextUtils.isEmpty(faq.getFaqImg())){
                ImageLoader.load(img,faq.getFaqImg());
                img.setVisibility(View.VISIBLE);
            }
        }
        setToolbar(searchText);
    }



    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {

    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    private void setToolbar(String searchText){
        // The text is set before any listener is attached, so this setText does not trigger
        // showSearchStatus and img_status stays 1.
        if (!TextUtils.isEmpty(searchText)) {
            search_text.setText(searchText);
            img_status = 1;

        }
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action posts the typed text and closes this screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH",search_text.getText().toString()));
                    finish();
                    return true;
                }
                return false;
            }
        });

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last character posts an empty query and closes the screen, and
                // afterTextChanged still runs for the same edit.
                if (s.length() == 0) {
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH",""));
                    finish();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit switches the button to its search icon and sets img_status to 0, so the
                // next tap submits the edited text.
                showSearchStatus();
            }
        });
        toolbarCtrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opened with "wifi" and left untouched, a tap posts "". After one more
                // letter is typed, a tap posts "wifix".
                if (img_status == 0) {
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH",search_text.getText().toString()));
                    finish();
                } else {
                    EventBus.getDefault().post(new EventModel("HOME_HISTORY_SEARCH",""));
                    finish();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showSearchStatus() {
        toolbarCtrl.setImageResource(R.drawable.home_search_black);
        img_status = 0;
    }

    private void showResultStatus() {
        toolbarCtrl.setImageResource(R.drawable.home_delete);
        img_status = 1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
