package com.up72.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.up72.beiqi.MainActivity;
import com.up72.beiqi.R;
import com.up72.beiqi.activity.mine.MessageDetailActivity;
import com.up72.beiqi.activity.mine.MessageListActivity;
import com.up72.beiqi.model.MessageListModel;

import org.junit.Test;

// One graphics mode for all account tests: they share one sandbox, so one backend stand-in.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AccountTestBase {

    /** A state field of the refresh layout, which has no getter for it. */
    private static <T> T field(SmartRefreshLayout layout, String name, Class<T> type) throws Exception {
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(layout));
    }

    /** The user logs in and opens the messages from the mine tab. */
    private static MessageListActivity openMessages(String mobile, String password) throws Exception {
        loginWithPassword(mobile, password);
        MainActivity main = startMain();
        click(main, R.id.mine_btn);
        click(main, R.id.mine_message);
        return open(MessageListActivity.class, nextStarted(MessageListActivity.class)).get();
    }

    @Test
    public void list_loadsPages_andOpensDetail() throws Exception {
        MessageListActivity list = openMessages("13800000001", "Charge2024");
        RecyclerView recycler = list.findViewById(R.id.recycler_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        assertTrue(field(refresh, "mEnableLoadMore", Boolean.class));

        // The user pulls up at the end of the list.
        field(refresh, "mLoadMoreListener", OnLoadMoreListener.class).onLoadMore(refresh);
        waitFor(() -> recycler.getAdapter().getItemCount() == 12);
        // The last page is in: load-more turns off.
        assertFalse(field(refresh, "mEnableLoadMore", Boolean.class));

        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 2000);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_one).performClick();
        Intent intent = nextStarted(MessageDetailActivity.class);
        MessageListModel.MessageOneModel one = (MessageListModel.MessageOneModel) intent.getSerializableExtra("msgOOne");
        MessageDetailActivity detail = open(MessageDetailActivity.class, intent).get();
        assertEquals(one.getTitle(), ((TextView) detail.findViewById(R.id.msg_title_tv)).getText().toString());
        // The unread message is marked read on the server and in the list.
        waitFor(() -> {
            recycler.layout(0, 0, 720, 2000);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
            return holder != null && holder.itemView.findViewById(R.id.message_unread).getVisibility() == View.GONE;
        });
    }

    /** A user without messages sees the empty notice in place of the list. */
    @Test
    public void noMessagesShowTheEmptyNotice() throws Exception {
        MessageListActivity list = openMessages("13800000005", "Mine2024");
        waitFor(() -> list.findViewById(R.id.recycler_list).getVisibility() == View.GONE);
        TextView notice = list.findViewById(com.up72.common.R.id.empty_title);
        assertTrue(notice.isShown());
        assertEquals("暂时没有新的通知哦～", notice.getText().toString());
    }
}
