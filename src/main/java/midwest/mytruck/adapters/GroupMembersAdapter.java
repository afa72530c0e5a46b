/*
 * Turns a list of group members into RecyclerView rows that each show a name, a role label and an
 * inventory button. onCreateViewHolder inflates member_item, and GroupMemberViewHolder looks up
 * the row's views once. onBindViewHolder fills those views from the member at the given position.
 * It also wires the button so that a click hands that member's user id and first name to the
 * listener given at construction. The adapter keeps the caller's list itself, and both
 * getItemCount and binding read it on every call.
 */
package midwest.mytruck.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import midwest.mytruck.R;
import midwest.mytruck.events.MyTruckEvents;
import midwest.mytruck.model.GroupMembersResponse;

public class GroupMembersAdapter extends RecyclerView.Adapter<GroupMembersAdapter.GroupMemberViewHolder> {

    /**
     * The caller's own list, read by position during binding; it is never copied or changed here.
     */
    ArrayList<GroupMembersResponse.Member> members;
    MyTruckEvents.GroupMemberListener groupMemberListener;

    public GroupMembersAdapter(ArrayList<GroupMembersResponse.Member> members, MyTruckEvents.GroupMemberListener groupMemberListener) {
        this.members = members;
        this.groupMemberListener = groupMemberListener;
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.member_item, parent, false);
        return new GroupMemberViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final GroupMemberViewHolder holder, int position) {
        // Throws if position is outside the list, so the row count from getItemCount must match
        // the list.
        final GroupMembersResponse.Member member = members.get(position);
        holder.memberName.setText(member.getRealName());

        // Role "1" shows "Manager" and hides the inventory button, which a reused row may show. Any
        // other non-null role shows "Member" and makes the button visible. A null role sets neither
        // the text nor the button.
        if (member.getRole() != null) {
            if (member.getRole().equals("1")) {
                holder.memberRole.setText("Manager");
                holder.mwkInventory.setVisibility(View.GONE);
            } else {
                holder.mwkInventory.setVisibility(View.VISIBLE);
                holder.memberRole.setText("Member");
            }
        }
        // A new listener is set on every bind, so a recycled row reports the member bound to it
        // now rather than one it showed before.
        holder.mwkInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the first name, not the real name shown in the row.
                groupMemberListener.onMemberInventoryClicked(member.getUserId(), member.getFirstName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Caches the row's views so binding does not repeat findViewById calls.
     */
    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        TextView memberName;
        TextView memberRole;
        Button mwkInventory;
        View view;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            memberName = itemView.findViewById(R.id.memberNameTv);
            memberRole = itemView.findViewById(R.id.memberRoleTv);
            mwkInventory = itemView.findViewById(R.id.memberMwkBtn);

        }
    }

}
