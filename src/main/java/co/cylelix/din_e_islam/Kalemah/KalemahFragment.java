/*
 * Shows a single kalemah's title and content from the serialized KalemahModel stored under the
 * "kalemah" argument, which KalemahPageAdapter sets. A decorative image is mirrored horizontally
 * when the saved language is Arabic.
 */
package co.cylelix.din_e_islam.Kalemah;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Models.KalemahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

public class KalemahFragment extends Fragment {

  TextView kalemah_title, kalemah_content;
  SharedPrefMain sharedPrefMain;
  ImageView qu_img;

  KalemahModel kalemah;

  public KalemahFragment() {
    // Required empty public constructor
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_kalemah, container, false);

    sharedPrefMain = SharedPrefMain.getInstance(getContext());
    // Arguments must be present, because getArguments() returning null would throw here. A missing
    // "kalemah" entry is allowed and leaves the views unfilled.
    kalemah = (KalemahModel) getArguments().getSerializable("kalemah");

    kalemah_title = view.findViewById(R.id.kalemah_title);
    qu_img = view.findViewById(R.id.qu_img);
    kalemah_content = view.findViewById(R.id.kalemah_content);

    if (kalemah != null) {
      kalemah_content.setText(kalemah.getContent());
      kalemah_title.setText(kalemah.getTitle());

      if (sharedPrefMain.getMyLanguage().equals("ar")) {
        // A scale of -1 flips the image for Arabic's right-to-left layout. Other languages reset
        // it to 1, so a reused view does not keep the flip.
        qu_img.setScaleX(-1);
      } else {
        qu_img.setScaleX(1);
      }

    }

    return view;
  }

}
