/*
 * Shows user records held as parallel string arrays, one list row per index, each row giving name,
 * mobile, status, designation, registration level, organization and address. The constructor keeps
 * references to the arrays and fetches the layout inflater. The list then sizes itself through
 * getCount and asks getView for each position, which reads that same index from every array.
 * Tapping a row shows a long toast with that user's name.
 */
package com.selteza.cc.customAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.cc.R;

public class CustomAdapterApprovedList extends BaseAdapter {
    String[] S_No;
    String[] User_ID;
    String[] User_Name;
    String[] mobile;
    String[] organization;
    String[] designation;
    String[] email;
    String[] address;
    String[] Reg_Level;
    String[] Status_Type;
    Context context;
    /**
     * Static, so all instances share one inflater; each constructor call replaces it with the one
     * from its own context.
     */
    private static LayoutInflater inflater = null;

    public CustomAdapterApprovedList(Context mainActivity, String[] s_no, String[] user_id,
                                     String[] user_name, String[] mobileno, String[] organization,
                                     String[] designation, String[] email_id, String[] address,String[] reg_level,String[] status_type) {
        S_No=s_no;
        User_ID = user_id;
        User_Name = user_name;
        mobile = mobileno;
        this.organization = organization;
        this.designation=designation;
        email = email_id;
        this.address=address;
        Reg_Level=reg_level;
        Status_Type=status_type;
        context = mainActivity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * The row count comes from the email array alone, so every array read in getView must be at
     * least this long. For example, five emails and four names throws
     * ArrayIndexOutOfBoundsException when position 4 is drawn.
     */
    @Override
    public int getCount() {
        return email.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the user's data; getItemId below
     * likewise uses the position as the id.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views looked up for one getView call; a new one is made each call and it is never
     * attached to the row.
     */
    public class Holder {
        TextView tviMobile;
        TextView tviName;
        TextView tviStatus;
        TextView tviOrganization;
        TextView tviDesignation;
        TextView tviAddress;
        TextView tviRegLevel;

        Button tbsGetRoute;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // Each call inflates a fresh row with no parent, so the lookups below always run against a
        // new layout.
        View rowView = inflater.inflate(R.layout.approvedand_rejected_list_items, null);
        holder.tviName = (TextView) rowView.findViewById(R.id.tviName);
        holder.tviMobile = (TextView) rowView.findViewById(R.id.tviMobile);
        holder.tviStatus = (TextView) rowView.findViewById(R.id.tviStatus);
        holder.tviDesignation = (TextView) rowView.findViewById(R.id.tviDesignation);
        holder.tviOrganization = (TextView) rowView.findViewById(R.id.tviOrganization);
        holder.tviAddress = (TextView) rowView.findViewById(R.id.tviAddress);
        holder.tviRegLevel = (TextView) rowView.findViewById(R.id.tviRegLevel);

        holder.tviName.setText(User_Name[position]);
        holder.tviMobile.setText(mobile[position]);
        holder.tviStatus.setText(Status_Type[position]);
        holder.tviDesignation.setText(designation[position]);
        holder.tviRegLevel.setText(Reg_Level[position]);
        holder.tviOrganization.setText(organization[position]);
        holder.tviAddress.setText(address[position]);

        // The listener captures position, which is why the parameter is final; User_Name is read
        // at click time, so the toast shows whatever the array holds then.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "You Clicked "+User_Name[position], Toast.LENGTH_LONG).show();
            }
        });

        return rowView;
    }
}
