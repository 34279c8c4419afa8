/*
 * Binds a list of string maps to rows of send_site_details_list_items, one map per position,
 * filling six text fields from the keys SurveyNo, Entity_Name, FarmerName, DateOfCutting, Address
 * and DateOfSurvey. Unlike the array-based adapters, getView reuses the row the list hands back
 * when one is offered.
 */
package com.selteza.cc.customAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.cc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SendSiteLazyAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater = null;
    /**
     * Holds the map of the most recently bound row; each getView call overwrites it.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();

    public SendSiteLazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count is the list size; getItem and getItemId below return the position, not the
        // map.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps its old text until all six setText calls below overwrite it.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.send_site_details_list_items, null);
        }
        // Tags the row with its current position, replacing any tag left from an earlier position.
        vi.setTag(position);

        resultp = data.get(position);
        try {


            TextView tviSurveyNo = (TextView) vi.findViewById(R.id.tviSurveyNo);
            TextView tviEntityName = (TextView) vi.findViewById(R.id.tviEntityName);
            TextView tviFarmerName = (TextView) vi.findViewById(R.id.tviFarmerName);
            TextView tviDateOfCutting = (TextView) vi.findViewById(R.id.tviDateOfCutting);
            TextView tviAddress = (TextView) vi.findViewById(R.id.tviAddress);
            TextView tviDateOfSurvey = (TextView) vi.findViewById(R.id.tviDateOfSurvey);

            // A key absent from the map yields null, which TextView shows as empty text.
            tviSurveyNo.setText(resultp.get("SurveyNo"));
            tviEntityName.setText(resultp.get("Entity_Name"));
            tviFarmerName.setText(resultp.get("FarmerName"));
            tviDateOfCutting.setText(resultp.get("DateOfCutting"));
            tviAddress.setText(resultp.get("Address"));
            tviDateOfSurvey.setText(resultp.get("DateOfSurvey"));


        } catch (Exception e) {
            e.printStackTrace();

        }

        return vi;
    }
}
