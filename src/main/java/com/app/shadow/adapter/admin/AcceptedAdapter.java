/*
 * Shows accepted meetings as list rows. Each row holds a sentence naming both participants and the
 * meeting date, which the static getDate helper formats from the selectedAt epoch-milliseconds
 * string. The adapter keeps the list it is given, so changes to that list appear once RecyclerView
 * rebinds.
 */
package com.app.shadow.adapter.admin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.model.output.MeetingListDetailResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AcceptedAdapter extends RecyclerView.Adapter<AcceptedAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy. It must be non-null because getItemCount
     * reads its size directly.
     */
    private ArrayList<MeetingListDetailResponse.Data> acceptedData;

    public AcceptedAdapter(ArrayList<MeetingListDetailResponse.Data> acceptedData) {
        this.acceptedData = acceptedData;
    }

    @NonNull
    @Override
    public AcceptedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_accepted, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AcceptedAdapter.ViewHolder holder, int position) {

        holder.userName.setText(acceptedData.get(position).getUserName() + " has a scheduled meeting with " + acceptedData.get(position).getName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // selectedAt must be a decimal milliseconds string; Long.parseLong throws
        // NumberFormatException on anything else, including an empty value.
        String date = getDate(Long.parseLong(acceptedData.get(position).getSelectedAt()), "dd-MM-yyyy");

        holder.date.setText(date);
    }

    @Override
    public int getItemCount() {
        return acceptedData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView userName, date;

        public ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            date = view.findViewById(R.id.date);

        }
    }


    /**
     * Formats through Calendar in the device's default time zone, so 0 gives "01-01-1970" on a UTC
     * device but "31-12-1969" on a device one hour west of UTC.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
