/*
 * Binds a list of AboutAppModel items to RecyclerView rows, each showing a title and its details
 * from about_app_item_layout. The list is kept as passed in, not copied, so changes to it appear
 * only after the caller notifies the adapter.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.AboutAppModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class AboutAppAdapter extends RecyclerView.Adapter<AboutAppAdapter.AboutViewHolder> {

    Context context;
    List<AboutAppModel> aboutAppModels;

    public AboutAppAdapter(Context context, List<AboutAppModel> aboutAppModels) {
        this.context = context;
        this.aboutAppModels = aboutAppModels;
    }

    @NonNull
    @Override
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, passing the parent for layout params without
        // attaching to it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.about_app_item_layout, parent, false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AboutViewHolder holder, int position) {
        // The position indexes the list directly, since there are no header or extra rows.
        holder.tv_today_title_ab.setText(aboutAppModels.get(position).getTitle());
        holder.tv_today_quote_ab.setText(aboutAppModels.get(position).getDetails());
    }

    @Override
    public int getItemCount() {
        return aboutAppModels.size();
    }


    public class AboutViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only has to set text.
         */
        TextView tv_today_title_ab,tv_today_quote_ab;

        public AboutViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_today_title_ab = itemView.findViewById(R.id.tv_today_title_ab);
            tv_today_quote_ab = itemView.findViewById(R.id.tv_today_quote_ab);
        }
    }
}
