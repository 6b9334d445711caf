/*
 * Shows a list of team points, each with a name and a round avatar, built from a list that may mix
 * member records and Bluetooth position records. setItems replaces the contents, and
 * onBindViewHolder picks the name and avatar source by each item's runtime type. A registered
 * OnItemClickListener receives the row view and its bound position.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamPointAdapter extends RecyclerView.Adapter<TeamPointAdapter.TeamPointViewHolder> {
  private final LayoutInflater inflater;
  /**
   * Owned copy of the caller's items; it can hold any object, and types other than the two handled
   * in onBindViewHolder bind with a null name and the default avatar.
   */
  private List<Object> items = new ArrayList<>();
  private OnItemClickListener itemClickListener;

  public TeamPointAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void setItems(List<? extends Object> items) {
    // Copies the passed list instead of keeping it; null leaves the adapter empty, and every call
    // redraws the whole list.
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  @Override public TeamPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_team_point, parent, false);
    TeamPointViewHolder holder = new TeamPointViewHolder(itemView);
    holder.avatar = (CircleAvatarImageView) itemView.findViewById(R.id.team_point_icon);
    holder.name = (TextView) itemView.findViewById(R.id.team_point_name);
    return holder;
  }

  @Override public void onBindViewHolder(final TeamPointViewHolder holder, final int position) {
    final Object item = items.get(position);
    ZTeamMemberSimpleInfo simpleInfo = null;
    BluetoothPosInfo bluetoothPosInfo = null;
    if (item instanceof ZTeamMemberSimpleInfo) {
      simpleInfo = (ZTeamMemberSimpleInfo) item;
    }
    if (item instanceof BluetoothPosInfo) {
      bluetoothPosInfo = (BluetoothPosInfo) item;
    }
    String name = null;
    if (simpleInfo != null) {
      name = simpleInfo.getUserNickName();
    } else if (bluetoothPosInfo != null) {
      name = bluetoothPosInfo.getNickName();
    }
    holder.name.setText(name);
    // Only member records carry an avatar id; Bluetooth records stay at 0, so loadAvatar shows the
    // default image for them.
    long icon = 0L;
    if (simpleInfo != null) {
      icon = simpleInfo.picId;
    }
    loadAvatar(holder.avatar, icon);
    // Listeners are attached only when one is registered at bind time, so it should be set before
    // items are bound. The avatar gets the same listener as the row.
    if (itemClickListener != null) {
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemClickListener.onItemClick(holder.itemView, position);
        }
      };
      holder.avatar.setOnClickListener(listener);
      holder.itemView.setOnClickListener(listener);
    }
  }

  private void loadAvatar(CircleAvatarImageView avatar, long id) {
    if (id > 0) {
      avatar.loadAvatar(id);
    } else {
      avatar.setDefaultImage();
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
  }

  public static class TeamPointViewHolder extends RecyclerView.ViewHolder{
    TextView name;
    CircleAvatarImageView avatar;

    public TeamPointViewHolder(View itemView) {
      super(itemView);
    }
  }
}
