/*
 * Loads and shows one month of fasting times for the user's saved city and country. onCreateView
 * reads the month and year from the arguments. If both of them and the saved location are
 * non-empty, finddate shows a non-cancelable loading dialog and queues a Volley GET to the
 * calendarByCity endpoint. The success callback turns each day in the reply's data array into a
 * RozaModel row, sets a header with the Hijri month name or names, fills the RecyclerView and
 * scrolls to today's row. onDestroyView cancels the request and closes the dialog.
 */
package co.cylelix.din_e_islam.RozaTime;

import co.cylelix.din_e_islam.Api.ClientAPI;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RozaTimeTableAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Models.RozaModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipedRozaFragment extends Fragment {

    RecyclerView rcv_roza_calender;
    RozaTimeTableAdapter rozaTimeTableAdapter;
    List<RozaModel> currentMonth;
    SharedPrefMain sharedPrefMain;
    TextView tv_islamic_month_name;
    RecyclerView.LayoutManager layoutManager;
    SimpleDateFormat simpleDateFormat;
    public Dialog loading_dialog;
    String month_number;
    String year_number;

    /**
     * These stay empty until read from SharedPrefMain. finddate treats an empty city or country as
     * no location and sends nothing.
     */
    String country_name = "";
    String city = "";
    String tag_json_obj = "json_obj_req";
    String url = "";
    String sehri;
    String iftari;
    /**
     * Index of the row whose date matches today, used as the scroll target once the list is
     * filled. It stays -1 when no row matches today.
     */
    int positionRCV = -1;
    JsonObjectRequest jsonObjectRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_swiped_roza, container, false);
        rcv_roza_calender = view.findViewById(R.id.rcv_roza_calender);
        tv_islamic_month_name = view.findViewById(R.id.tv_islamic_month_name);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        // Month and year passed in the fragment arguments
        month_number = getArguments().getString(RozaTimeTableActivity.ROZA_MONTH);
        year_number = getArguments().getString(RozaTimeTableActivity.ROZA_YEAR);

        // With an empty month or year nothing is fetched, and the page shows only its inflated
        // layout.
        if (!month_number.equals("") && !year_number.equals("")) {

            city = sharedPrefMain.getCITY();
            country_name = sharedPrefMain.getCOUNTRY();
            // Fixed to Locale.US so that today's date text does not follow the default locale the
            // activity changes, keeping it comparable with the readable date in the reply.
            simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.date_formate), Locale.US);
            currentMonth = new ArrayList<>();
            finddate(month_number, year_number);
        }

        return view;
    }

    private void finddate(String month_number, String year_number) {
        // Without a saved city and country, no dialog is shown and no request is made, so the page
        // stays empty.
        if (!city.equals("") && !country_name.equals("")) {
            loading_dialog = new Dialog(getContext());
            loading_dialog.setContentView(R.layout.loading_popup);
            // The loading dialog cannot be dismissed by the user; only the success or error
            // callback, or the page's view going away, closes it.
            loading_dialog.setCancelable(false);
            loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loading_dialog.show();
            // City and country are URL-encoded because they are free text. Month and year go in as
            // received.
            url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + Uri.encode(city) +
                    "&country=" + Uri.encode(country_name) +
                    "&method=2&month=" + month_number +
                    "&year=" + year_number;

            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Closed first, so the dialog goes away even when the parsing below fails.
                    if (loading_dialog != null && loading_dialog.isShowing()) {
                        loading_dialog.dismiss();
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Computed once per reply and compared with each day's readable field to find
                    // today's row.
                    String currentDate = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
                    try {
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject dataObj = dataArray.getJSONObject(i);

                            JSONObject timing_obj = dataObj.getJSONObject("timings");
                            JSONObject date_obj = dataObj.getJSONObject("date");
                            JSONObject gregorian_object = date_obj.getJSONObject("gregorian");
                            JSONObject weekday_object = gregorian_object.getJSONObject("weekday");
                            JSONObject hijri_object = date_obj.getJSONObject("hijri");
                            String hijri_day_number = hijri_object.getString("day");
                            JSONObject month_object = hijri_object.getJSONObject("month");
                            // The Hijri month number, expected from 1 to 12, is turned into a
                            // localized name by getMonthName.
                            int hijri_month_number = month_object.getInt("number");
                            RozaModel rozaModel = new RozaModel();
                            rozaModel.setChand(hijri_day_number);
                            rozaModel.setIslamicMonth(getMonthName(hijri_month_number));

                            rozaModel.setDate(date_obj.getString("readable"));
                            rozaModel.setWeekday(weekday_object.getString("en"));
                            sehri = timing_obj.getString("Imsak");
                            iftari = timing_obj.getString("Maghrib");
                            // Strip the time zone suffix after the time
                            sehri = sehri.substring(0, sehri.indexOf('(') - 1);
                            iftari = iftari.substring(0, iftari.indexOf('(') - 1);
                            rozaModel.setSehri(sehri);
                            rozaModel.setIftar(iftari);
                            currentMonth.add(rozaModel);

                            if (currentDate.equals(date_obj.getString("readable"))) {

                                positionRCV = i;
                            }

                        }

                        if (currentMonth.size() > 0) {
                            String hijriMonthName;

                            // When a Gregorian month spans two Hijri months, the first and last
                            // rows differ and both names are shown joined with a comma, as in A ,
                            // B. Otherwise one name is shown.
                            if (currentMonth.get(0).getIslamicMonth().equals(currentMonth.get(currentMonth.size() - 1).getIslamicMonth())) {
                                hijriMonthName = currentMonth.get(0).getIslamicMonth();
                            } else {
                                hijriMonthName = currentMonth.get(0).getIslamicMonth() + " , " + currentMonth.get(currentMonth.size() - 1).getIslamicMonth();
                            }

                            tv_islamic_month_name.setText(hijriMonthName);
                        }
                        // The layout manager and adapter are set only after the loop finishes. A
                        // JSONException partway through therefore leaves the list with no adapter,
                        // and the rows parsed so far are never shown.
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rcv_roza_calender.setLayoutManager(layoutManager);
                        rozaTimeTableAdapter = new RozaTimeTableAdapter(getContext(), currentMonth);
                        rcv_roza_calender.setAdapter(rozaTimeTableAdapter);

                        rcv_roza_calender.scrollToPosition(positionRCV);

                    } catch (JSONException e) {
                        // Parse failures are only logged. The dialog is already closed, and the
                        // header and list stay as they were.
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a network or server error only the dialog is closed. No rows and no
                    // message are shown.
                    if (loading_dialog != null && loading_dialog.isShowing()) {
                        loading_dialog.dismiss();
                    }
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No reply reaches a page that is gone; a page made again asks anew in onCreateView.
        if (jsonObjectRequest != null) jsonObjectRequest.cancel();
        if (loading_dialog != null) loading_dialog.dismiss();
    }

    public String getMonthName(int month_number) {
        // The array is rebuilt from string resources on each call, so the names follow the current
        // locale. month_number 1 maps to index 0, and 12 maps to index 11.
        String[] months = new String[]{getString(R.string.month1), getString(R.string.month2),
                getString(R.string.month3), getString(R.string.month4), getString(R.string.month5), getString(R.string.month6),
                getString(R.string.month7), getString(R.string.month8), getString(R.string.month9), getString(R.string.month10),
                getString(R.string.month11), getString(R.string.month12)};
        return months[month_number - 1];
    }
}
