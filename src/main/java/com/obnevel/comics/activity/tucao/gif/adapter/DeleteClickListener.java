/*
 * Drops one management cell's path from the list at once, and from the database on a background
 * thread.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    private int position ;
    final ManagementAdapter adapter;
    public DeleteClickListener(ManagementAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read before the removal, since afterwards this index names the following item.
        String path = adapter.paths.get(position);
        new DeleteGifThread(this, path).start();
        adapter.paths.remove( position );
        adapter.notifyDataSetChanged();
    }
}
