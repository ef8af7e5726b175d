/*
 * Click listener for a blueprint row's picture. Each tap turns the article's picture list into a
 * list of original-picture URLs and starts LargePhotoActivity on it through the adapter's context
 * provider.
 */
package unnamed;

import CSProtocol.CSProto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldaro.yxgllib.ui.LargePhotoActivity;
import com.seldaro.yxgllib.ui.adapter.BluePrintDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens LargePhotoActivity on the article's original pictures, at the first.
 */
public class BluePrintPicClickListener implements View.OnClickListener {
    private final BluePrintDetailAdapter adapter;
    /**
     * Raw list; every element must be a CSProto.StArticlePic, or the cast in onClick throws.
     */
    private final List picList;

    public BluePrintPicClickListener(BluePrintDetailAdapter adapter, List picList) {
        this.adapter = adapter;
        this.picList = picList;
    }

    @Override
    public void onClick(View v) {
        // Rebuilt on each tap, in list order. Two pictures give their two original URLs, and the
        // viewer opens on the first.
        ArrayList<String> urlList = new ArrayList<String>();
        for (Object pic : picList) {
            urlList.add(((CSProto.StArticlePic) pic).getOriginalPic());
        }
        ContextProvider provider = BluePrintDetailAdapter.getContextProvider(adapter);
        Intent intent = new Intent(provider.getContext(), LargePhotoActivity.class);
        Bundle b = new Bundle();
        // The key must match what LargePhotoActivity reads, and the list must be an ArrayList to
        // go into the bundle.
        b.putStringArrayList("PicListId", urlList);
        b.putInt(LargePhotoActivity.EXTRA_INDEX, 0);
        intent.putExtras(b);
        provider.startActivity(intent);
    }
}
