/*
 * Adapter for a list of filter options, each identified by a string key, whose selection state
 * lives in a key-to-boolean map kept apart from the item list. replaceAll loads the options and
 * selects only the key "-1". The setSelect methods restore a saved selection, and the getSelect
 * methods read it back as joined values, as joined ids with ".0" stripped, or as integers. A row
 * tap with type 1 or 2 makes that row the only selection, and every tap posts a ClickEvent
 * carrying type on the default EventBus. isCanPay and isSelfRun check the selected ids against id
 * lists held by a SearchConditionModel.
 */
package com.up72.publicpile.route;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.publicpile.R;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.model.SDKRoutePlanSettingListModel;
import com.up72.publicpile.route.model.SearchConditionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKRoutePlanSettingAdapter extends RecyclerView.Adapter<SDKRoutePlanSettingAdapter.CarViewHolder> {
    private List<SDKRoutePlanSettingListModel> dataList = new ArrayList<>();
    /**
     * Selection per option key. Rows read it only when bound, so changes show only after
     * notifyDataSetChanged. replaceAll overwrites entries for the new keys but does not remove
     * keys left from earlier lists.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private SearchConditionModel searchConditionModel;
    /**
     * Set by the owner. Values 1 and 2 let a tap change the selection, and the value is passed
     * along in the posted ClickEvent.
     */
    private int type;

    public SDKRoutePlanSettingAdapter() {
        searchConditionModel = new SearchConditionModel();
    }

    public void replaceAll(List<SDKRoutePlanSettingListModel> dataList) {
        this.dataList.clear();
        if (dataList != null)
            this.dataList.addAll(dataList);

        for (int i = 0; i < this.dataList.size(); i++) {
            // The option whose key is "-1" starts selected, and every other option starts
            // unselected.
            if (this.dataList.get(i).getKey().equals("-1")) {
                map.put(this.dataList.get(i).getKey(), true);
            } else {
                map.put(this.dataList.get(i).getKey(), false);
            }
        }

        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sdk_pile_type_dark_jw, parent, false));
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    /**
     * Joins the selected values in list order with commas; for example, selecting the first and
     * third options with values A and C gives "A,C". With nothing selected it returns "".
     */
    public String getSelectTypeStr() {
        String str = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (map.get(dataList.get(i).getKey())) {
                if (str.equals("")) {
                    str = dataList.get(i).getValue();
                } else {
                    str = str + "," + dataList.get(i).getValue();
                }

            }
        }
        return str;
    }

    public String getSelectOperatorIds() {
        String str = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (map.get(dataList.get(i).getKey())) {
                if (str.equals("")) {
                    // replace removes every ".0" in the key, so "7.0" becomes "7" while "-1" is
                    // kept as is.
                    str = dataList.get(i).getKey().replace(".0", "");
                } else {
                    str = str + "," + dataList.get(i).getKey().replace(".0", "");
                }

            }
        }
        return str;
    }

    public List<Integer> getSelectId() {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (map.get(dataList.get(i).getKey())) {
                // Keys are parsed after ".0" is removed, so key "12.0" gives 12.
                values.add(Integer.parseInt(dataList.get(i).getKey().replace(".0", "")));
            }
        }
        return values;
    }

    public void setSelectOperatorIds(String selectOperatorIds) {
        // An empty string leaves the selection unchanged. Otherwise everything is cleared and only
        // ids that match an existing key, as is or with ".0" added, are selected.
        if (selectOperatorIds.length() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                map.put(dataList.get(i).getKey(), false);
            }
            String[] ids = selectOperatorIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (map.containsKey(ids[i])) {
                    map.put(ids[i], true);
                } else if (map.containsKey(ids[i] + ".0")) {
                    map.put(ids[i] + ".0", true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * An empty list leaves the selection unchanged; otherwise all rows are cleared before the
     * given ids are applied.
     */
    public void setSelectId(List<Integer> selectId) {
        if (selectId.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                map.put(dataList.get(i).getKey(), false);
            }
            for (int i = 0; i < selectId.size(); i++) {
                // Adds ".0" back to each id to match the key form, so 7 selects key "7.0"; ids
                // whose key has no suffix, such as -1, match the plain key.
                if (map.containsKey(String.valueOf(selectId.get(i)) + ".0")) {
                    map.put(String.valueOf(selectId.get(i)) + ".0", true);
                } else if (map.containsKey(String.valueOf(selectId.get(i)))) {
                    map.put(String.valueOf(selectId.get(i)), true);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class CarViewHolder extends RecyclerView.ViewHolder {

        private SDKRoutePlanSettingListModel seniorSearchModel;
        private TextView tvTypeName;

        CarViewHolder(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tvTypeName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 2 make the list single-choice: clear every key, then select the
                    // tapped one. Any other type leaves the map unchanged.
                    if (type == 1) {
                        for (int i = 0; i < dataList.size(); i++) {
                            map.put(dataList.get(i).getKey(), false);
                        }
                        map.put(seniorSearchModel.getKey(), true);
                        String routeTypeSetting = seniorSearchModel.getValue() + ",";
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("routeTypeSetting_var", routeTypeSetting);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 2) {
                        for (int i = 0; i < dataList.size(); i++) {
                            map.put(dataList.get(i).getKey(), false);
                        }
                        map.put(seniorSearchModel.getKey(), true);
                        String carTypeSetting = seniorSearchModel.getValue() + ",";
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("chargeTypeSetting_var", carTypeSetting);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted after the map update, so a subscriber calling the getSelect methods
                    // sees the new selection; the redraw then repaints every row.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ROUTE_PLAN_FILTER, v, type));
                    notifyDataSetChanged();
                }
            });
        }

        void setData(SDKRoutePlanSettingListModel seniorSearchModel) {
            this.seniorSearchModel = seniorSearchModel;
            // A null model leaves the row's text and selected state as they were.
            if (seniorSearchModel == null) {
                return;
            }
            tvTypeName.setText(seniorSearchModel.getValue());
            for (int i = 0; i < map.size(); i++) {
                // The row's selected state mirrors the map entry for its key.
                if (map.get(seniorSearchModel.getKey())) {
                    tvTypeName.setSelected(true);
                } else {
                    tvTypeName.setSelected(false);
                }
            }

        }

    }

    /**
     * 当前选中的运营商是否全部都在可支付范围内
     */
    public boolean isCanPay() {
        List<String> selectIds = new ArrayList<>();
        // With nothing selected, getSelectOperatorIds returns "", and splitting that gives one
        // empty element that the isEmpty check drops, so the list stays empty and getIsOk returns
        // true. Duplicates are dropped as well: keys "7" and "7.0" both yield "7" and count once.
        String[] ids = getSelectOperatorIds().split(",");
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (!selectIds.contains(id) && !TextUtils.isEmpty(id)) {
                    selectIds.add(id);
                }
            }
        }
        Log.e("cps--", selectIds.toString() + searchConditionModel.getPayOperatorIds().toString());

        return getIsOk(selectIds, searchConditionModel.getPayOperatorIds());
    }

    /**
     * 当前选中的运营商是否全部都在自营范围内
     */
    public boolean isSelfRun() {
        // Builds the selected ids the same way as isCanPay, but checks them against
        // getWlOperatorIds instead of the pay list.
        List<String> selectIds = new ArrayList<>();
        String[] ids = getSelectOperatorIds().split(",");
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                if (!selectIds.contains(id) && !TextUtils.isEmpty(id)) {
                    selectIds.add(id);
                }
            }
        }
        return getIsOk(selectIds, searchConditionModel.getWlOperatorIds());
    }

    /**
     * True when every selected id appears in ids. More distinct selected ids than ids can never
     * all appear. With nothing selected, this holds.
     */
    private boolean getIsOk(List<String> selectIds, List<String> ids) {
        if (selectIds.size() > ids.size()) {
            return false;
        }
        for (int i = 0; i < selectIds.size(); i++) {
            if (!getIsContains(selectIds.get(i), ids)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A linear scan using equals, so matching is exact: "7" does not match "7.0" or " 7".
     */
    private boolean getIsContains(String selectId, List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            if (selectId.equals(ids.get(i))) {
                return true;
            }
        }
        return false;
    }

}
