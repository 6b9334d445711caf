/*
 * Shows a fixed list of interest types, marks the one whose value came in with the starting
 * intent, and returns the tapped type's value as the activity result. onCreate reads the current
 * value and builds the adapter from getInterestTypes. Each row is filled by a view holder that
 * compares its type with selectedType, the field shared with the activity. A tap stores the new
 * value, refreshes the list, sets RESULT_OK with the value under extraSelectInterestType and
 * finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

import java.util.ArrayList;
import java.util.List;

public class SelectInterestTypeActivity extends TemplateActivity{

    public static int requestCode = 159;

    /**
     * The same key is used to read the current value from the starting intent and to write the
     * chosen value into the result intent.
     */
    public static String extraSelectInterestType = "SelectInterestType";
    /**
     * Holds the value of the marked type. It is -1 when the starting intent has no extra, so no
     * row is marked unless some type's getValue returns -1.
     */
    private int selectedType;

    /**
     * List order is the on-screen order. A new list is built on each call.
     */
    public List<InterestType> getInterestTypes() {
        List<InterestType> interestTypes = new ArrayList<InterestType>();
        interestTypes.add(InterestType.hotel);
        interestTypes.add(InterestType.food);
        interestTypes.add(InterestType.shopping);
        interestTypes.add(InterestType.travel);
        interestTypes.add(InterestType.entertainment);
        interestTypes.add(InterestType.automobileService);
        interestTypes.add(InterestType.banking);
        interestTypes.add(InterestType.traffic);
        interestTypes.add(InterestType.government);
        interestTypes.add(InterestType.hospital);
        interestTypes.add(InterestType.community);
        interestTypes.add(InterestType.education);
        interestTypes.add(InterestType.other);
        return interestTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_interest_type);
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.interest_type_select));
        // This is read before the adapter is created, so the first bind of each row already
        // compares against the incoming value.
        selectedType = getIntentInteger(extraSelectInterestType, -1);
        ListView mListView = findViewById(R.id.mListView);
        InterestTypeAdapter mAdapter = new InterestTypeAdapter(getInterestTypes(), this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * A non-static inner class, so its view holders can read and write the activity's selectedType
     * and call getResources, setResult and finish directly.
     */
    public class InterestTypeAdapter extends BaseAdapter{
        private Context context;

        private List<InterestType> interestTypes;

        public InterestTypeAdapter (List<InterestType> list,Context context){
            interestTypes = list;
            this.context = context;
        }
        @Override
        public int getCount() {
            return interestTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return interestTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list is fixed for the adapter's lifetime, so the position works as a stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InterestTypeViewHolder viewHolder;
            // A row is inflated only when the ListView has no recycled view to offer. The holder
            // is kept in the view's tag so that recycled rows skip the findViewById lookups. This
            // relies on every row using the same layout.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.listitem_interest_type_choice, null);
                viewHolder = new InterestTypeViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (InterestTypeViewHolder) convertView.getTag();
            }
            // Binding runs for new and recycled rows alike, so a recycled row always gets the
            // text, highlight and click listener of its new type.
            viewHolder.bind(convertView, interestTypes.get(position));
            return convertView;
        }

        public class InterestTypeViewHolder{
            public InterestTypeTagView tagView;
            public ImageView choiceIcon;
            public TextView nameView;

            public InterestTypeViewHolder(View convertView){
                tagView = convertView.findViewById(R.id.iTagView);
                choiceIcon = convertView.findViewById(R.id.ivChoice);
                nameView = convertView.findViewById(R.id.nameView);
            }

            public void bind(View convertView, final InterestType interestType){

                nameView.setText(interestType.getName());

                // Both branches set visibility and colour, because a recycled row keeps whatever
                // the previous bind left. INVISIBLE rather than GONE keeps the icon's space, so
                // names stay aligned.
                if(selectedType == interestType.getValue()){
                    choiceIcon.setVisibility(View.VISIBLE);
                    nameView.setTextColor(getResources().getColor(R.color.found_green_nor));
                }else {
                    choiceIcon.setVisibility(View.INVISIBLE);
                    nameView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                }

                tagView.applyType(interestType, 1);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value is stored and the list refreshed before finishing. The result
                        // goes to whichever activity started this one for a result; the component
                        // named in the intent plays no part in delivery.
                        selectedType = interestType.getValue();
                        InterestTypeAdapter.this.notifyDataSetChanged();
                        Intent intent = new Intent(SelectInterestTypeActivity.this,EditInterestPointActivity.class);
                        intent.putExtra(extraSelectInterestType, interestType.getValue());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        }
    }
}
