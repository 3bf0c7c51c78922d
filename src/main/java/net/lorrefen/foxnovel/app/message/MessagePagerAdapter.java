/*
 * Supplies ViewPager2 pages for the message screen: one MessageListFragment for each entry of the
 * fragment's message types, each given its type.
 */
package net.lorrefen.foxnovel.app.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;

public final class MessagePagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final MessageFragment fragment;

    public MessagePagerAdapter(MessageFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The page count is read from the list on every call, so it always matches the list that
        // createFragment indexes.
        return fragment.getMessageTypes().size();
    }

    @Override
    public final Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        // The page's type is the first element of the Pair at that position, read as an int and
        // stored under the key "type".
        bundle.putInt("type", ((Number) ((Pair) fragment.getMessageTypes().get(position)).getFirst()).intValue());
        MessageListFragment listFragment = new MessageListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }
}
