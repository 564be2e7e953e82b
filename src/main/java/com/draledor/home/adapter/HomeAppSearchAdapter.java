/*
 * RecyclerView adapter that shows FAQ search results. Each row shows the question as a title and
 * the reply cut to two lines with an ellipsis at the end. setSearchBeans replaces the list and
 * refreshes every row; setSearch only stores the term.
 */
package com.draledor.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.bean.FAQSearchBean;
import com.draledor.home.bean.HomeAppSearchBean;

import java.util.ArrayList;

public class HomeAppSearchAdapter extends RecyclerView.Adapter<HomeAppSearchAdapter.ViewHolder> {
    private ArrayList<HomeAppSearchBean> searchBeans = null;

    private ArrayList<FAQSearchBean.FAQBaseBean> faqSearchBeans=null;


    private Context context;

    private String search;
    public HomeAppSearchAdapter(Context context) {
        this.context = context;
    }


    /**
     * The list is not copied; passing null empties the view, since getItemCount then returns 0.
     */
    public void setSearchBeans(ArrayList<FAQSearchBean.FAQBaseBean> faqSearchBeans) {
        this.faqSearchBeans = faqSearchBeans;
        notifyDataSetChanged();
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_faq_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips binding, so its row keeps the texts of its previous bind.
        FAQSearchBean.FAQBaseBean bean =  faqSearchBeans.get(position);
        if (bean!=null){
            holder.text_title.setText(bean.faqQuestion);
            // The two-line limit and end ellipsis are applied on every bind, right before the
            // reply text is set.
            holder.text_content.setMaxLines(2);
            holder.text_content.setEllipsize(TextUtils.TruncateAt.END);
            holder.text_content.setText(bean.faqReply);
        }
    }

    @Override
    public int getItemCount() {

        // Zero rows until a non-null list is set.
        return faqSearchBeans == null ? 0 : faqSearchBeans.size();
    }

    /**
     * Holds the title and reply views of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_title;
        private TextView text_content;
        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.faq_title);
            text_content = itemView.findViewById(R.id.faq_content);

        }
    }
}
