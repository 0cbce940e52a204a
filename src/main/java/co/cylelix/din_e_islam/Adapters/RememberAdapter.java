/*
 * Lists Dua items as cards that show each entry's text over a background picture taken in turn
 * from six drawables. The picture is chosen by imagenumber, a counter kept on the adapter and
 * shared by all holders. Because of this it advances with every bind rather than following the
 * row's position. The adapter keeps the list it is given and reads it directly on each bind and
 * count.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.Dua;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class RememberAdapter extends RecyclerView.Adapter<RememberAdapter.MyViewHolder> {
    Context context;
    private final List<Dua> duaList;
    /**
     * Runs from 0 to 5 and wraps back to 0. It is only reset inside onBindViewHolder and lives as
     * long as the adapter.
     */
    int imagenumber=0;

    public RememberAdapter(Context context, List<Dua> duaList){
        this.duaList=duaList;
        this.context=context;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.remember_dua_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The list is read directly, so it must hold at least position + 1 entries when
        // RecyclerView binds this row.
        holder.tv_remember_dua_name.setText(duaList.get(position).getDua());

        // Cycle through the six background images
        if (imagenumber==6){
            imagenumber=0;
        }
        if (imagenumber==0){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img1);
        }else if (imagenumber==1){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img2);
        }else if (imagenumber==2){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img3);
        }else if (imagenumber==3){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img4);
        }else if (imagenumber==4){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img5);
        }else if (imagenumber==5){
            holder.img_remember_dua_back.setImageResource(R.drawable.dua_img6);
        }
        // The counter is incremented after the image is chosen, so the first bind uses dua_img1
        // and the sixth uses dua_img6. The seventh bind finds 6, resets it to 0 and starts again
        // with dua_img1.
        imagenumber++;


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if(duaList != null){
            return duaList.size();
        }else{
            return  0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView img_remember_dua_back;
        CardView remember_dua_Card;
        TextView tv_remember_dua_name;


        public MyViewHolder(View itemView) {
            super(itemView);

            img_remember_dua_back = itemView.findViewById(R.id.img_remember_dua_back);
            remember_dua_Card = itemView.findViewById(R.id.remember_dua_Card);
            tv_remember_dua_name = itemView.findViewById(R.id.tv_remember_dua_name);

        }
    }
}
