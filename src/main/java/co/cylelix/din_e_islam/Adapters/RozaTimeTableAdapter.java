/*
 * Binds RozaModel rows (date, chand, sehri and iftar text) into one layout. It highlights the row
 * whose date string equals today's date, formatted with the R.string.date_formate pattern. The
 * formatter is built once in the constructor with Locale.US. Each bind formats the current time
 * afresh and compares strings, so model dates must be stored in that same pattern to match.
 * Colours are written only on API 23 and above. There, each bind sets either the highlight or the
 * plain colours, so a recycled row does not keep the other row's look.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.RozaModel;
import co.cylelix.din_e_islam.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RozaTimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    Context context;
    List<RozaModel> rozaModelList;
    LayoutInflater layoutInflater;
    /**
     * Holds -1 until a bind finds today's row. After that it holds the position of the most
     * recently bound row that matched.
     */
    int currentPosition = -1;
    SimpleDateFormat simpleDateFormat;

    public RozaTimeTableAdapter(Context context, List<RozaModel> rozaModelList){
        this.context=context;
        this.rozaModelList=rozaModelList;
        layoutInflater = LayoutInflater.from(context);
        // The pattern comes from resources, and Locale.US fixes the digits and any month names it
        // produces.
        simpleDateFormat = new SimpleDateFormat( context.getResources().getString(R.string.date_formate), Locale.US);

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.roza_item_layout,parent,false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DataViewHolder)holder).tv_chand.setText(rozaModelList.get(position).getChand());
        ((DataViewHolder)holder).tv_date.setText(rozaModelList.get(position).getDate());
        ((DataViewHolder)holder).tv_iftari.setText(rozaModelList.get(position).getIftar());
        ((DataViewHolder)holder).tv_sehri.setText(rozaModelList.get(position).getSehri());

        // The current time is read on every bind, so which row counts as today follows the moment
        // each row is bound.
        Calendar c = Calendar.getInstance();
        String currentDate = simpleDateFormat.format(new Date(c.getTimeInMillis()));

        // Highlight today's row
        if (currentDate.equals(rozaModelList.get(position).getDate())){
            currentPosition = position;
            // context.getColor needs API 23. On older versions neither branch writes a colour, so
            // rows keep their layout's colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((DataViewHolder)holder).tv_date.setTextColor(context.getColor(R.color.white));
                ((DataViewHolder)holder).tv_sehri.setTextColor(context.getColor(R.color.white));
                ((DataViewHolder)holder).tv_iftari.setTextColor(context.getColor(R.color.white));
                ((DataViewHolder)holder).tv_chand.setTextColor(context.getColor(R.color.white));
                ((DataViewHolder)holder).layout_roza.setBackgroundColor(context.getColor(R.color.dot_dark_screen3));

            }
        }else {
            // Resets the row to black text on white. This is needed because a recycled holder may
            // have shown today's highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((DataViewHolder)holder).tv_date.setTextColor(context.getColor(R.color.black));
                ((DataViewHolder)holder).tv_iftari.setTextColor(context.getColor(R.color.black));
                ((DataViewHolder)holder).tv_sehri.setTextColor(context.getColor(R.color.black));
                ((DataViewHolder)holder).tv_chand.setTextColor(context.getColor(R.color.black));
                ((DataViewHolder)holder).layout_roza.setBackgroundColor(context.getColor(R.color.white));
            }

        }



    }

    @Override
    public int getItemCount() {
        return rozaModelList.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date,tv_chand,tv_sehri,tv_iftari;
        LinearLayout layout_roza;
        public DataViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_chand = itemView.findViewById(R.id.tv_chand);
            tv_sehri = itemView.findViewById(R.id.tv_sehri);
            tv_iftari = itemView.findViewById(R.id.tv_iftari);
            layout_roza = itemView.findViewById(R.id.layout_roza);

        }
    }
}
