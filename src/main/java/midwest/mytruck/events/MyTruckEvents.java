/*
 * Gathers four callback interfaces through which views report user actions to their host. The two
 * member adapters call GroupMemberListener and MemberInventoryListener.
 */
package midwest.mytruck.events;

public class MyTruckEvents {


    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }

    public interface DialogListener {
        void onPositiveClicked();
    }
    public interface MemberInventoryListener{
        /**
         * The quantity arrives as the digit string typed in the row.
         */
        void onQuantityChanged(String id, String quantity);
    }
    public interface GroupMemberListener{
        void onMemberInventoryClicked(String userId, String  name);
    }

}
