/*
 * Shows a dialog that lists name and area pairs and reports the pair the user taps. Callers fill a
 * Builder with CardNameKV pairs through setKvs and a callback through selectedListener, then call
 * build. build creates the dialog and hands the builder to the DialogFragment base. When the base
 * later calls onBindDialog, the builder is cast back to this Builder, and its pairs and listener
 * are passed to the inner Adapter. Tapping a row hides the dialog and then calls the callback with
 * that row's pair. The close view hides the dialog without any callback.
 */
package com.draledor.newbuscard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

public class CardCityAreaSelectDialog extends DialogFragment {
    private Dialog dialog;
    private RecyclerView viewCardNames;
    private Adapter adapter;

    /**
     * Private, so the only way to get an instance is Builder.build.
     */
    private static CardCityAreaSelectDialog create(Builder builder){
        CardCityAreaSelectDialog dialog = new CardCityAreaSelectDialog();
        dialog.build(builder);
        return dialog;
    }

    @Override
    public Dialog onBindDialog(Activity activity, ContentBuilder content, DialogFragment.Builder builder) {
        dialog = new Dialog(activity,R.style.widget_alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cardcityareaselect);
        dialog.setCanceledOnTouchOutside(true);

        View view_close = dialog.findViewById(R.id.view_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        viewCardNames = dialog.findViewById(R.id.view_cardAreas);
        viewCardNames.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        // This cast needs the builder to be this class's own Builder, which Builder.build
        // guarantees. Any other DialogFragment.Builder would throw ClassCastException here.
        Builder builder1 = (Builder)builder;
        adapter = new Adapter(activity,builder1.kvs);
        adapter.setSelectListener(builder1.listener);
        viewCardNames.addItemDecoration(new DividerItemDecoration(activity,RecyclerView.VERTICAL));
        viewCardNames.setAdapter(adapter);
        return dialog;
    }

    /**
     * Holds no cached views. The adapter looks up text1 again on each bind.
     */
    class ViewHolder  extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private Context context;
        private List<CardNameKV> data;
        private Builder.OnCardNameSelectCallback listener;
        private Adapter(Context context, List<CardNameKV> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform one-line list item, whose TextView has the id android.R.id.text1
            // read in onBindViewHolder.
            View itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            TextView text = holder.itemView.findViewById(android.R.id.text1);
            text.setText(data.get(position).cardName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the dialog first, so it closes on a tap whether or not a listener was
                    // given.
                    dialog.hide();
                    if (listener != null) {
                        listener.onCardNameSelect(data.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setSelectListener(Builder.OnCardNameSelectCallback listener) {
            this.listener = listener;
        }
    }

    /**
     * Pair of a display name and an area id. Only cardName is shown, but the whole pair goes to
     * the callback.
     */
    public static class CardNameKV{
        public String cardName;
        public String areaId;

        public CardNameKV(String cardName, String areaId) {
            this.cardName = cardName;
            this.areaId = areaId;
        }
    }

    public static class Builder extends DialogFragment.Builder{
        /**
         * Starts as an empty list, so a builder without setKvs shows an empty dialog.
         */
        List<CardNameKV> kvs = new ArrayList<>();
        public void selectedListener(OnCardNameSelectCallback listener){
            this.listener = listener;
        }

        public void setKvs(List<CardNameKV> kvs) {
            this.kvs = kvs;
        }

        @Override
        public CardCityAreaSelectDialog build() {
            return CardCityAreaSelectDialog.create(this);
        }
        /**
         * Stays null unless selectedListener is called. In that case a tap only hides the dialog.
         */
        OnCardNameSelectCallback listener;
        public interface OnCardNameSelectCallback{
            void onCardNameSelect(CardNameKV cardNameKV);
        }

    }

}
