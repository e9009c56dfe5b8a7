/*
 * Shows the back of a card passed in the intent under BACK_KARD_INFO: avatar, name, city and
 * online status, with actions to send money, call or chat with the card's user. Chat first
 * requests a channel id, then opens the conversation when the ChannelSidEvent reply arrives on the
 * event bus. For that reason the activity stays registered on the bus for its whole life. The
 * phone number and online flag are read from whichever of ItemLocaleze or ItemFullProperKard the
 * card is.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.chat.ChatUtils;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class BackUserKardActivity extends MainToolbarActivity implements View.OnClickListener {

    public static final String BACK_KARD_INFO = "back_kard_info";

    /**
     * Set by getData from the intent. The click handlers all read from it.
     */
    private VSKard mCardItem;
    private ImageView imgAvatar, imgStatus;
    private TextView tvName, tvAddress, tvStatus;
    private LinearLayout layoutSendMoney, layoutCall, layoutChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_user_card_activity);
        EventBus.getInstance().register(this);
        setDisplayHome(true);
        setDisplayLogo(false);
        setDisplayBackArrow(true);
        initView();
        // initView must run first, because getData fills the views it looks up.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Shows progress until responseChannelSid dismisses it. The request is tagged with TAG.
     */
    private void getChannelSid(long userId) {
        commonShowProgressDialog();
        ChatUtils.getChannelSid(mContext, userId, TAG);
    }

    @Subscribe
    public void responseChannelSid(final ChannelSidEvent event) {
        // Events that fail checkFilterName are ignored, and the progress dialog is left as it is.
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success it opens the message detail screen for the returned channel id.
                // Either way, the dialog is dismissed afterwards.
                if(event.getStatus()) {
                    Utils.openDetailMessage(mContext, event.getChannelSid());
                }
                else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_send_money) {
            Utils.sendMoney(mContext, mCardItem);
        } else if (id == R.id.ll_call_user) {
            // Without call permission it only requests the permission. The user has to tap call
            // again once it is granted.
            if (Utils.checkCallPermission(mContext)) {
                // A card that is not an ItemLocaleze is cast to ItemFullProperKard to read its
                // phone number.
                String phoneNumber = mCardItem instanceof ItemLocaleze ? ((ItemLocaleze) mCardItem).getPhoneNumber() : ((ItemFullProperKard) mCardItem).getPhoneNumber();
                // ACTION_CALL dials straight away, which is why the permission check comes first.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            } else {
                Utils.requestCallPermission(this);
            }
        } else if (id == R.id.ll_chat_user) {
            // Chat opens with the card's owner, found by the user id from getFkUser.
            getChannelSid(mCardItem.getFkUser());
        }
    }

    private void initView() {
        imgAvatar = findViewById(R.id.img_avatar_back_card);
        imgStatus = findViewById(R.id.img_status_back_card);
        tvName = findViewById(R.id.tv_name_back_card);
        tvAddress = findViewById(R.id.tv_address_back_card);
        tvStatus = findViewById(R.id.tv_status_back_card);

        layoutSendMoney = findViewById(R.id.ll_send_money);
        layoutCall = findViewById(R.id.ll_call_user);
        layoutChat = findViewById(R.id.ll_chat_user);

        layoutChat.setOnClickListener(this);
        layoutCall.setOnClickListener(this);
        layoutSendMoney.setOnClickListener(this);

        // Fonts are set on whole containers first. The name and address views are then given their
        // own fonts.
        Utils.overrideFont(findViewById(R.id.root_back_card), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.rl_kard_action), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.layout_status_back_card), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvName, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvAddress, "fonts/Poppins-Regular.ttf");

    }

    private void getData() {
        if (getIntent().hasExtra(BACK_KARD_INFO)) {
            // Reads the card from the intent extras. If it is null, every view stays empty and the
            // action rows keep their layout visibility.
            VSKard mCardItem = getIntent().getExtras().getParcelable(BACK_KARD_INFO);
            this.mCardItem = mCardItem;
            if (mCardItem != null) {
                GlideLoader.loadViewWithoutCache(this, mCardItem.getImageSmall(), imgAvatar);
                tvAddress.setText(mCardItem.getCityName());
                tvName.setText(mCardItem.getKardName());
                // The toolbar title shows the card name as well.
                setTitle(mCardItem.getKardName());

                layoutSendMoney.setVisibility(View.VISIBLE);
                layoutCall.setVisibility(View.VISIBLE);
                layoutChat.setVisibility(View.VISIBLE);

                // The value 1 means online. Any other value is shown as offline.
                int isOnline = mCardItem instanceof ItemLocaleze ? ((ItemLocaleze) mCardItem).getIsOnline() : ((ItemFullProperKard) mCardItem).getIsOnline();

                if (isOnline == 1) {
                    tvStatus.setText(R.string.online_kard);
                    imgStatus.setImageResource(R.drawable.icon_card_online);
                } else {
                    tvStatus.setText(R.string.offline_kard);
                    imgStatus.setImageResource(R.drawable.icon_card_offline);
                }
            }
        }
    }
}
