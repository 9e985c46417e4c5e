/*
 * Holds up to three editable waypoint rows, each an EditText bound to one MapAddressModel in
 * mData. Typing writes the text into that row's model and reports it with the row position through
 * OnAdapterEditListener.onEditTextSelect. Gaining focus reports the same way, and the close icon
 * removes the row and reports onEditTextDel. mSelectPosition marks one row, usually the one
 * addPoint just appended, to get the cursor and the soft keyboard on its next bind, after which it
 * resets to -1. The other public methods reverse, replace, filter by isLegal or remove rows, and
 * each one notifies the RecyclerView itself.
 */
package com.up72.publicpile.route.component;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.KeyboardUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加沿途点
 */
public class AlongWaySearchAdapter extends RecyclerView.Adapter<AlongWaySearchAdapter.BaseViewHolder> {
    /**
     * Means no row is waiting to take focus and the keyboard.
     */
    public static final int DEFAULT_VALUE = -1;
    /**
     * Caps the row count in addPoint and sizes editCacheInputs, so any index addPoint writes stays
     * within the array.
     */
    public static final int MAX_COUNT = 3;
    private static final String TAG = "AlongWayPopAdapter";
    private final Activity mActvity;
    private int mSelectPosition = DEFAULT_VALUE;
    private OnAdapterEditListener onAdapterEditListener;
    private String[] editCacheInputs = new String[MAX_COUNT];
    /**
     * setmData swaps this reference without notifying the RecyclerView, unlike update, updateAll
     * and the other mutators.
     */
    public List<MapAddressModel> mData = new ArrayList<>();

    public AlongWaySearchAdapter(Activity activity) {
        mActvity = activity;
    }

    public void reverse() {
        // Reversing needs at least two rows; with one or none the call does nothing and triggers
        // no rebind.
        if (getItemCount() > 1) {
            Collections.reverse(mData);
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int position) {
        // Out-of-range positions are ignored; the full notify rebinds every row so setData can see
        // the new selection.
        if (position >= 0 && position < getItemCount()) {
            mSelectPosition = position;
            notifyDataSetChanged();
        }

    }


    public void setOnAdapterEditListener(OnAdapterEditListener onAdapterEditListener) {
        this.onAdapterEditListener = onAdapterEditListener;
    }


    public List<MapAddressModel> getmData() {
        return mData;
    }

    public void setmData(List<MapAddressModel> mData) {
        this.mData = mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_list_alongway_dark, parent, false);
        BaseViewHolder holder = new BaseViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        private final EditText editAlongWay;
        private final ImageView ivAlongWayClose;

        public BaseViewHolder(View itemView) {
            super(itemView);
            editAlongWay = itemView.findViewById(R.id.editAlongWay);
            ivAlongWayClose = itemView.findViewById(R.id.ivAlongWayClose);
            ivAlongWayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the row removed is the one
                    // currently shown, even after earlier removals shifted the rows.
                    delete(getLayoutPosition());
                }
            });
            observeEditInput(editAlongWay);
        }

        public void setData(int position) {
            MapAddressModel model = mData.get(position);
            // The watcher from the holder's previous bind is kept in the tag; removing it before
            // setText stops the new text from being written into the previous row's model.
            if (editAlongWay.getTag() instanceof TextWatcher) {
                editAlongWay.removeTextChangedListener((TextWatcher) editAlongWay.getTag());
            }
            editAlongWay.setText("" + model.getName());
            editAlongWay.setHint("输入途经点" + (position + 1));
            // Only the selected row gets the cursor at the end of its text and the keyboard. The
            // keyboard call is posted so it runs after the view is laid out. Resetting to -1
            // limits this to the first bind after the selection.
            if (mSelectPosition == position) {
                editAlongWay.setSelection(editAlongWay.getText().length());
                editAlongWay.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showSoftKeyboard(editAlongWay);
                    }
                });
                mSelectPosition = DEFAULT_VALUE;
            }

            // The watcher captures this bind's model and position; because every mutator triggers
            // a rebind, each row gets a fresh watcher with its current position.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    KeyboardUtil.showSoftKeyboard(editAlongWay);
                    Log.e("Tag", "FirstAdapter afterTextChanged name---" + model.getName() + ",---" + s);
                    // Non-empty text is stored as the model's name; cleared text sets the name to
                    // "" so the model never keeps stale text.
                    if (!TextUtils.isEmpty(s)) {
                        editAlongWay.setHint("输入途经点" + (position + 1));
                        model.setName(s.toString());
                    } else {
                        mData.get(position).setName("");

                    }
                    if (onAdapterEditListener != null) {
                        onAdapterEditListener.onEditTextSelect(s.toString(), position);
                    }

                }
            };
            // 记录当前监听，复用时先移除
            editAlongWay.setTag(textWatcher);
            editAlongWay.addTextChangedListener(textWatcher);
            // Replaced on every bind, so focusing a row reports the name and position from its
            // latest bind.
            editAlongWay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (onAdapterEditListener != null) {
                            onAdapterEditListener.onEditTextSelect(model.getName(), position);
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除
     *
     * @param position
     */
    private void delete(int position) {
        // The name is read before removal so the listener gets the deleted row's text together
        // with its old position.
        String name = mData.get(position).getName();
        mData.remove(position);
        // A full rebind renumbers the hints: deleting row 0 of three makes the old second row show
        // the hint for waypoint 1.
        notifyDataSetChanged();
        if (onAdapterEditListener != null) {
            onAdapterEditListener.onEditTextDel(name, position);
        }
    }

    public interface OnAdapterEditListener {
        void onEditTextSelect(String englishInput, int position);

        void onEditTextDel(String englishInput, int position);
    }

    public void update(MapAddressModel addressModel, int position) {
        if (position >= 0 && position < mData.size()) {
            mData.set(position, addressModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of only the models whose isLegal() is true; mData itself is left
     * unchanged.
     */
    public List<MapAddressModel> getLegalPoint() {
        List<MapAddressModel> list = new ArrayList<>();
        for (MapAddressModel model : mData) {
            if (model.isLegal()) {
                list.add(model);
            }
        }
        return list;
    }

    public void updateAll(List<MapAddressModel> addressModels) {
        // Copies into the existing list rather than keeping the caller's list, so later edits here
        // do not reach the caller's list.
        mData.clear();
        mData.addAll(addressModels);
        notifyDataSetChanged();
    }

    /**
     * 如果有之前未选择的，则对未选择的做删除处理
     */
    public void updateAndDelIlegal() {
        // Walking backwards keeps removals from shifting unvisited items: in [a, b, c] with b and
        // c not legal, index 2 goes first, then index 1.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (!mData.get(i).isLegal()) {
                mData.remove(i);
            }
        }
        notifyDataSetChanged();
    }


    public boolean addPoint(MapAddressModel addressModel) {

        //满足数量要求,可以进行新增
        if (mData.size() < MAX_COUNT) {
            if (addressModel == null) {
                addressModel = new MapAddressModel();
            }
            mData.add(addressModel);
            mSelectPosition = mData.size() - 1;
            editCacheInputs[mSelectPosition] = null;
            notifyDataSetChanged();
            return true;
        }

        return false;

    }

    public void observeEditInput(EditText editAlongWay) {


    }


    /**
     * Removes every entry equal to point, not just the first. It walks backwards so the indices
     * given to notifyItemRemoved stay correct. The rows below are bound again, so their edit
     * listeners get their new positions.
     */
    public void delPoint(MapAddressModel point) {
        for (int position = mData.size() - 1; position >= 0; position--) {

            MapAddressModel addressModel = mData.get(position);
            if (addressModel.equals(point)) {
                mData.remove(position);
                notifyItemRemoved(position);
                // For example, with three rows, removing position 1 leaves size 2, so the range
                // becomes (1, 1) and only the row after it is rebound.
                notifyItemRangeChanged(position, mData.size() - position);
            }
        }
    }
}
