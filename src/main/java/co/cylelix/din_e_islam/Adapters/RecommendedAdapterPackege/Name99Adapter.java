/*
 * Shows NameModel entries one per row, with the title in tv_name and the content in tv_name_desc;
 * adapter positions map one-to-one to list indexes and no ad rows are added.
 */
package co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.NameModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class Name99Adapter extends RecyclerView.Adapter<Name99Adapter.MyNameViewHolder> {
    Context context;
    List<NameModel> nameList;
    LayoutInflater layoutInflater;

    public Name99Adapter(Context context, List<NameModel> nameList) {
        this.context = context;
        this.nameList = nameList;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public MyNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.name_item_layout, parent,false);
        return new MyNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyNameViewHolder holder, int position) {
        holder.tv_name.setText(nameList.get(position).getTitle());
        holder.tv_name_desc.setText(nameList.get(position).getContent());

    }

    /**
     * Expects a non-null list; the row count is the list size with nothing added.
     */
    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public class MyNameViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_name_desc;
        public MyNameViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_name_desc = itemView.findViewById(R.id.tv_name_desc);

        }
    }

}
