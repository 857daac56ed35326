/*
 * Generic callback for a click on a list item, giving its view, data and position.
 */
package app.cartoon.content.listener;

import android.view.View;

public interface ItemClickListener<DATA_TYPE> {

    void onItemClick(View view, DATA_TYPE item, int position);

}
