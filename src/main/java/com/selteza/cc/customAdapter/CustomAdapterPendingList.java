/*
 * Lists pending users from parallel string arrays, one row per index, showing name, mobile,
 * status, designation, organization and address, with Approve and Reject buttons. getView reads
 * the same index from every array and wires both buttons. Each button first shows a toast and then
 * calls ShowAlert on the PendingActivity object the adapter holds, passing a question, the action
 * word and that row's User_ID. The Approve toast also appends a value read through clsGeneral
 * under the key "UserID". After binding, the row view itself is marked disabled.
 */
package com.selteza.cc.customAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.cc.PendingActivity;
import com.selteza.cc.R;
import com.selteza.cc.webService.clsGeneral;

public class CustomAdapterPendingList extends BaseAdapter {
   clsGeneral objGeneral = new clsGeneral();
    private Runnable runnable;
    Activity mActivity;
    Handler handler = new Handler();
    Boolean running = false;
    /**
     * Created with new when the adapter is built; both button handlers go through ShowAlert on
     * this one instance and always pass the adapter's context as the first argument.
     */
    PendingActivity pendingActivity=new PendingActivity();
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
     * Static and shared across instances; each constructor overwrites it with the inflater from
     * its own context.
     */
    private static LayoutInflater inflater = null;

    public CustomAdapterPendingList(Context mainActivity, String[] s_no, String[] user_id,
                                    String[] user_name, String[] mobileno, String[] organization,
                                    String[] designation, String[] email_id, String[] address, String[] reg_level, String[] status_type) {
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
     * Row count follows the email array, so User_Name, mobile, Status_Type, designation,
     * organization, address and User_ID must each be at least this long.
     */
    @Override
    public int getCount() {
        return email.length;
    }

    /**
     * The position itself is returned as the item, and getItemId below uses it as the id too.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tviMobile;
        TextView tviName;
        TextView tviStatus;
        TextView tviOrganization;
        TextView tviDesignation;
        TextView tviAddress;

        Button btnApprove,btnReject;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A new row is inflated on each call, so every button gets fresh listeners bound to this
        // position.
        View rowView = inflater.inflate(R.layout.pending_list_items, null);
        holder.tviName = (TextView) rowView.findViewById(R.id.tviName);
        holder.tviMobile = (TextView) rowView.findViewById(R.id.tviMobile);
        holder.tviStatus = (TextView) rowView.findViewById(R.id.tviStatus);
        holder.tviDesignation = (TextView) rowView.findViewById(R.id.tviDesignation);
        holder.tviOrganization = (TextView) rowView.findViewById(R.id.tviOrganization);
        holder.tviAddress = (TextView) rowView.findViewById(R.id.tviAddress);
        holder.btnApprove = (Button) rowView.findViewById(R.id.btnApprove);
        holder.btnReject = (Button) rowView.findViewById(R.id.btnReject);

        holder.tviName.setText(User_Name[position]);
        holder.tviMobile.setText(mobile[position]);
        holder.tviStatus.setText(Status_Type[position]);
        holder.tviDesignation.setText(designation[position]);
        holder.tviOrganization.setText(organization[position]);
        holder.tviAddress.setText(address[position]);

        // The toast joins the name and the stored value with no separator; a name "A" and a stored
        // value "7" give "You Clicked A7". The confirmation then carries "Approve" and the User_ID
        // at the same index.
        holder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "You Clicked "+User_Name[position]+objGeneral.getSharedPreferencesValue(context,"UserID"), Toast.LENGTH_LONG).show();

                pendingActivity.ShowAlert(context,"Are you sure you want to approve this user ?","Approve",User_ID[position]);
            }
        });
        // Same flow as Approve but without the stored value, passing "Reject" as the action word.
        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "You Clicked "+User_Name[position], Toast.LENGTH_LONG).show();
                pendingActivity.ShowAlert(context,"Are you sure you want to reject this user ?","Reject",User_ID[position]);
            }
        });
        // On a ViewGroup this changes only the row's own enabled state, not that of its child
        // buttons, so both button listeners still fire.
        rowView.setEnabled(false);

        return rowView;
    }
}
