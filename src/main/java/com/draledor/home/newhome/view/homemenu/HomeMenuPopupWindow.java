/*
 * Builds a full-screen transparent popup holding a small menu panel whose rows come from a
 * RecyclerView adapter. The constructor inflates the layout, configures the window and outside-tap
 * dismissal, then binds the list and fills it with default rows. showBelow dims the host activity
 * window and offsets the panel by the anchor's height. The dismiss listener restores the window's
 * opacity through the same attributes object that showBelow saved, so the popup has to be shown
 * through showBelow before it is dismissed. A tapped row closes the popup, goes through a login
 * check, and then navigates according to its label text.
 */
package com.draledor.home.newhome.view.homemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.utils.permissionmgr.CameraPermissionHelper;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionMgr;
import com.draledor.xike.utils.RouterLink;
import com.draledor.xike.xishangjie.XishangjieConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host window attributes captured in showBelow; the dismiss listener reuses this object to set
     * alpha back to 1.
     */
    private WindowManager.LayoutParams lp;
    private ViewGroup mainview;
    private RecyclerView recyclerView;
    /**
     * Opacity applied to the host activity window while the popup is open.
     */
    private float alpha = 0.85f;
    /**
     * Read only while binding rows; a value above zero shows the red point on the first row.
     */
    private int msgCount;
    private Activity context;
    private View mMenuView;
    private Adapter mAdapter;

    /**
     * Rows set their own click listeners in the adapter, so this interface method has no work to
     * do.
     */
    @Override
    public void onClick(View v) {
    }



    public HomeMenuPopupWindow(Activity context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params do not come from any container;
        // init then makes this view the popup content.
        mMenuView = inflater.inflate(R.layout.home_popupwindow_toolbar_setting, null);
        init();

        bindView();
    }

    private void bindView() {
        mainview = mMenuView.findViewById(R.id.main);
        recyclerView = mMenuView.findViewById(R.id.list_view);
        mAdapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // Default rows are loaded as soon as the adapter exists, so a new popup always has one or
        // two entries.
        setData();
    }

    private void setData() {
        List<HomeMenu> list = new ArrayList<>();

        list.add(new HomeMenu("消息中心", R.drawable.home_notify));
        // The scan row is added only when this flag is set, so the list holds either one row or
        // two.
        if (XishangjieConfig.showShopStreet) {
            list.add(new HomeMenu("扫一扫", R.drawable.home_qr_black));
        }

        setMenus(list);
    }

    /**
     * Replaces the whole row list; the adapter turns null into an empty list and redraws every
     * row.
     */
    public void setMenus(List<HomeMenu> list) {
        mAdapter.setData(list);
    }


    /**
     * 显示在anchor的下方
     *
     * @param anchor
     */
    public void showBelow(View anchor) {
        // Dims the activity behind the popup; the same attributes object is what onDismiss later
        // resets.
        lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
        // The cast requires the panel to sit inside a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainview.getLayoutParams();
        // Top margin equals the anchor's height, measured from the top of the full-screen popup,
        // and the right margin is 10dp converted to pixels. For example, an anchor 150px tall puts
        // the panel 150px down.
        params.setMargins(0, anchor.getHeight(), DensityUtil.dip2px(10), 0);
        showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    private void init() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1;
                context.getWindow().setAttributes(lp);
            }
        });
        setContentView(mMenuView);
        // Filling the whole screen means taps outside the panel still reach mMenuView, whose touch
        // listener decides whether to dismiss.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        // A fully transparent background, so only the dimmed activity shows around the panel.
        ColorDrawable paint = new ColorDrawable(0x00000000);
        setBackgroundDrawable(paint);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = (int) event.getY();
                int width = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A down event outside the panel's left, top, right and bottom closes the
                    // popup. With the panel spanning y 150 to 400, a tap at y=500 dismisses it and
                    // a tap at y=200 inside the horizontal bounds does not.
                    if (height < mainview.getTop() || height > mainview.getBottom() || width < mainview.getLeft() || width > mainview.getRight()) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including taps inside the panel that fall through to
                // this view.
                return true;
            }
        });
    }

    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private List<HomeMenu> list = new ArrayList<>();

        public void setData(List<HomeMenu> menus) {
            // The caller's list is kept by reference, not copied.
            this.list = menus == null ? new ArrayList<>() : menus;
            notifyDataSetChanged();
        }

        public HomeMenu getItem(int position) {
            return list.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_setting, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HomeMenu data = getItem(position);
            holder.img.setImageResource(data.img);
            holder.img.setColorFilter(Color.parseColor("#333333"));
            holder.text.setText(data.text);
            // Hides the divider under the last row; with two rows, only position 1 loses its line.
            holder.line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

            // Only position 0 can show the red point; in the default list that is the
            // message-centre row.
            if (position == 0 && msgCount > 0) {
                holder.notify_red_point.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the row keeps the same layout whether or not the
                // dot shows.
                holder.notify_red_point.setVisibility(View.INVISIBLE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first restores the host window's opacity before any login prompt
                    // or navigation.
                    dismiss();
                    CoreUser.checkIsLogin(context, new CusAction() {
                        @Override
                        public void onNext(Object o) {

                            // Routing compares exact label text, so these strings must stay
                            // identical to the ones in setData; rows added through setMenus with
                            // any other label do nothing after the login check.
                            if ("消息中心".equals(data.text)) {
                                RouterLink.jumpTo(context,"/user/MsgCenterActivity");
                            } else if ("扫一扫".equals(data.text)) {
                                // Scanning opens only from the permission callback, after camera
                                // access has been granted.
                                CameraPermissionHelper.request(context, new PermissionMgr.OnPermissionCallBack() {
                                    @Override
                                    public void onNext() {
                                        RouterLink.jumpTo(context,"/xishangjie/XSJSweepActivity");
                                    }
                                });

                            }
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the same view the superclass keeps in its own itemView field.
             */
            public View itemView;
            public TextView text;
            public View line;
            public ImageView img;
            public View notify_red_point;

            ViewHolder(View v) {
                super(v);
                itemView = v;
                text = v.findViewById(R.id.text);
                line = v.findViewById(R.id.line);
                img = v.findViewById(R.id.img);
                notify_red_point = v.findViewById(R.id.notify_red_point);
            }
        }
    }

    /**
     * The count is read only when rows are bound, so rows that are already bound keep their dot
     * state until they are bound again.
     */
    public void setMessageCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
