/*
 * Supplies the pages of a ViewPager that shows a user's accounts as cards. Each page is built
 * fresh from one LantaRexAccount and shaped by its account type: cash card, credit card, master
 * card, bank account or a digital crypto card. Crypto balances are fetched on demand through the
 * OnLoadCryptoBalanceTransaction listener. Whether a fetch is loading or failed is kept on the
 * account entity, and each page shows a shimmer, an error with a retry icon, or the balances based
 * on those flags. The page view itself serves as the pager's key object.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.globals.Constant;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CardFullTransactionAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<LantaRexAccount> mCardArray;
    /**
     * Receives the account and page holder when a crypto balance must be fetched, and is expected
     * to update them when the result arrives.
     */
    private CardListAdapter.OnLoadCryptoBalanceTransaction mListener;

    public CardFullTransactionAdapter(Context mContext,
                                      ArrayList<LantaRexAccount> mCardArray,
                                      CardListAdapter.OnLoadCryptoBalanceTransaction mListener) {
        this.mContext = mContext;
        this.mCardArray = mCardArray;
        this.mListener = mListener;
    }


    @Override
    public int getCount() {
        return mCardArray == null ? 0 : mCardArray.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Pages are never recycled, so the defaults set below only need to be applied once per
        // page.
        View myImageLayout = LayoutInflater.from(mContext).inflate(R.layout.visipay_item, null);
        TextView txt_kk_vipay = (TextView) myImageLayout.findViewById(R.id.txt_kanoo_cash_card);
        txt_kk_vipay.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
        RelativeLayout viewItem = (RelativeLayout) myImageLayout.findViewById(R.id.relative_card_item);
        RelativeLayout rlBalanceContainer = (RelativeLayout) myImageLayout.findViewById(R.id.rl_balance_container);
        TextView txt_kanoo_cash_card = (TextView) myImageLayout.findViewById(R.id.txt_kanoo_cash_card);
        TextView txt_current_balance = (TextView) myImageLayout.findViewById(R.id.txt_current_balance);
        TextView txt_fullname = (TextView) myImageLayout.findViewById(R.id.txt_fullname);
        TextView txt_card_number = (TextView) myImageLayout.findViewById(R.id.txt_card_number);
        TextView txt_level_verified = (TextView) myImageLayout.findViewById(R.id.txt_level_verified);
        ImageView cardImage = (ImageView) myImageLayout.findViewById(R.id.kash_card_image);
        ImageView ivLogoApp = (ImageView) myImageLayout.findViewById(R.id.iv_logo_app);
        ImageView ivLogoWhite = (ImageView) myImageLayout.findViewById(R.id.iv_logo_white);
        RelativeLayout rlDigitalCardItem = (RelativeLayout) myImageLayout.findViewById(R.id.rl_digital_card_item);
        CardListAdapter.Holder holder = new CardListAdapter.Holder(myImageLayout);
        // The balance views use IDs from the greencom module's R class rather than this app's, and
        // are cleared so no stale text shows before a balance loads.
        holder.tvBalance = (TextView) myImageLayout.findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance);
        holder.tvBalanceExchanged = (TextView) myImageLayout.findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance);
        holder.tvBalance.setText("");
        holder.tvBalanceExchanged.setText("");
        holder.tvLoadingBalance = (TextView) myImageLayout.findViewById(R.id.tv_loading_balance);
        holder.ivRetry = (ImageView) myImageLayout.findViewById(R.id.iv_retry_balance);
        holder.shimmerLayout = myImageLayout.findViewById(R.id.layout_shimmer);
        holder.sflLoading = (ShimmerFrameLayout) myImageLayout.findViewById(R.id.sfl_balance);
        TextView tvEthCardAddress = (TextView) myImageLayout.findViewById(R.id.tv_eth_card_address);
        // Optional parts start hidden, and each account-type branch below reveals only what it
        // needs.
        ivLogoApp.setVisibility(View.GONE);
        ivLogoWhite.setVisibility(View.GONE);
        myImageLayout.findViewById(R.id.imv_line_between_card).setVisibility(View.GONE);
        txt_kanoo_cash_card.setVisibility(View.GONE);
        rlBalanceContainer.setVisibility(View.GONE);
        holder.shimmerLayout.setVisibility(View.GONE);

        final LantaRexAccount item = mCardArray.get(position);

        txt_fullname.setText(item.getFirstName()
                + " " + item.getLastName());

        // Account type decides the card face: KK is the cash card, CC a credit card, MASTER_KK a
        // master card, BA a bank account, and the remaining types are accepted by
        // Utils.isDigitalCard.
        if ("KK".equalsIgnoreCase(item.getAccountType())) {
            GlideLoader.loadCircleView(mContext, R.drawable.card_lime_front, cardImage, 20);
            txt_kanoo_cash_card.setVisibility(View.VISIBLE);
            holder.lnCardNumber.setVisibility(View.VISIBLE);
            holder.txtLevelVerified.setVisibility(View.VISIBLE);
        } else if ("CC".equalsIgnoreCase(item.getAccountType())) {
            // Regular credit cards show a brand image chosen by the card-type code, with an
            // unknown-brand image when no code matches. The other credit-card layout shows a
            // separate panel with number, expiry and name.
            if (!item.isDavinciCard()) {
                if ("VISA".equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.visa_credit));
                } else if ("MSTR"
                        .equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.master_credit));
                } else if ("DISC"
                        .equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.discover_credit));
                } else if ("AMEX"
                        .equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.amex_credit));
                } else if ("DINE"
                        .equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.dine_credit));
                } else if ("JCB"
                        .equalsIgnoreCase(item.getCreditCardType())) {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.jcb_credit));
                } else {
                    holder.imageView
                            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknow_credit));

                }
                holder.tvValidThru.setVisibility(View.VISIBLE);
                holder.tvValidThruTime.setText(item.getCardExpiry());
            } else {
                holder.ivLogoApp.setVisibility(View.VISIBLE);
                holder.rlCardItem.setVisibility(View.GONE);
                holder.rlMSC.setVisibility(View.VISIBLE);
                holder.tvMSCFee.setVisibility(View.GONE);
                holder.tvMSCFundCash.setVisibility(View.GONE);
                holder.tvMSCNumber.setText(Utils.getFormattedCardNumber(mContext, item.getLast4()));
                // An expiry stored as "YYYY-MM" is shown as "MM/YYYY"; a value without a dash
                // leaves the expiry blank.
                String[] date = item.getCardExpiry().split("-");
                String expiry = "";
                if (date.length >= 2) {
                    expiry = date[1] + "/" + date[0];
                }
                holder.tvMSCThruTime.setText(expiry);
                holder.tvMSCName.setText(item.getFirstName() + " " + item.getLastName());
            }
            txt_current_balance.setVisibility(View.GONE);
        } else if ("MASTER_KK".equalsIgnoreCase(item.getAccountType())) {
            GlideLoader.loadCircleView(mContext, R.drawable.card_master, cardImage, 20);
            txt_kanoo_cash_card.setVisibility(View.GONE);
        } else if ("BA".equalsIgnoreCase(item.getAccountType())) {
            GlideLoader.loadCircleView(mContext, R.drawable.bankcard, cardImage, 20);
            txt_current_balance.setVisibility(View.GONE);
            txt_kanoo_cash_card.setVisibility(View.VISIBLE);
            // Bank accounts reuse the cash-card label to show the bank name, and show only the
            // first name.
            txt_kanoo_cash_card.setText(item.getBankName());
            txt_fullname.setText(item.getFirstName());
        } else if (Utils.isDigitalCard(item.getAccountType())) {
            viewItem.setVisibility(View.GONE);
            rlDigitalCardItem.setVisibility(View.VISIBLE);
            tvEthCardAddress.setText(item.getWalletAddress());
            TextView tvEthCardLabel = (TextView) myImageLayout.findViewById(R.id.tv_eth_card_label);
            if ("BTC".equalsIgnoreCase(item.getAccountType())) {
                ImageView ivEthCard = (ImageView) myImageLayout.findViewById(R.id.iv_eth_card);
                GlideLoader.loadCircleView(mContext, R.drawable.btc_card, ivEthCard, 20);
                tvEthCardLabel.setText(R.string.btc_card_label);
            } else if ("ZVC".equalsIgnoreCase(item.getAccountType())) {
                tvEthCardLabel.setText(R.string.zvc_card_label);
                ivLogoWhite.setVisibility(View.VISIBLE);
                ImageView ivEthCard = (ImageView) myImageLayout.findViewById(R.id.iv_eth_card);
                GlideLoader.loadCircleView(mContext, R.drawable.seven_card, ivEthCard, 20);
            } else if ("7UT".equalsIgnoreCase(item.getAccountType())) {
                tvEthCardLabel.setText(R.string.sut_card_label);
                ivLogoWhite.setVisibility(View.VISIBLE);
                ImageView ivEthCard = (ImageView) myImageLayout.findViewById(R.id.iv_eth_card);
                GlideLoader.loadCircleView(mContext, R.drawable.seven_card, ivEthCard, 20);
            } else if ("ETH".equalsIgnoreCase(item.getAccountType())) {
                tvEthCardLabel.setText(R.string.eth_card_label);
            }
            processCryptoBalance(item, holder);
        }

        // The stored balance string is parsed as a double and formatted in the account's own
        // currency; an empty balance leaves the field untouched.
        if (!TextUtils.isEmpty(item.getCardBalance()))
            txt_current_balance.setText(Utils.exchangeCurrency(Double.valueOf(item.getCardBalance()).doubleValue(), item.getCurrency()));
        if (item.getLast4() != null)
            txt_card_number.setText(Utils.getFormattedCardNumber(mContext, item.getLast4()));


        // The verification label reads a global status value rather than the account, so every
        // page shows the same state.
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            txt_level_verified.setText(R.string.kyc_verified);
        } else {
            txt_level_verified.setText(R.string.kyc_not_verified);
        }
        container.addView(myImageLayout);

        // The bold font is applied to the whole page first, and the individual overrides that
        // follow then give specific views a different weight.
        Utils.overrideFont(myImageLayout, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(myImageLayout.findViewById(R.id.tv_eth_card_label), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(holder.tvBalance, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(holder.tvBalanceExchanged, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvEthCardAddress, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.tvLoadingBalance, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(txt_card_number, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(txt_fullname, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(myImageLayout.findViewById(R.id.txt_valid_thru_time), "fonts/Poppins-Bold.ttf");
        return myImageLayout;
    }

    /**
     * Removes the page's view from the pager; the object passed in is the view returned by
     * instantiateItem.
     */
    @Override
    public void destroyItem(View collection, int position, Object o) {
        View view = (View) o;
        ((ViewPager) collection).removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches its key only by identity, since instantiateItem returns the view itself.
        return view == ((View) o);
    }

    /**
     * Picks one of three states from the entity's flags: a fetch already running shows the loading
     * shimmer, a failed fetch shows the error and retry, and otherwise the balance is shown or
     * requested.
     */
    private void processCryptoBalance(LantaRexAccount cardEntry, CardListAdapter.Holder holder) {
        if (!cardEntry.isLoadingBalance()) {
            if (!cardEntry.isLoadingError()) {
                loadCryptoBalance(cardEntry, holder);
            } else {
                loadCryptoBalanceError(holder);
            }
        } else {
            displayLoadingBalance(holder);
        }
    }

    private void loadCryptoBalance(LantaRexAccount cardEntry, CardListAdapter.Holder holder) {
        // A missing converted balance means nothing has been fetched yet. The entity is flagged as
        // loading before the listener is called, so a page rebuilt for the same account shows the
        // shimmer instead of starting a second request.
        if (cardEntry.getCardBalanceConverted() == null) {
            cardEntry.setLoadingBalance(true);
            displayLoadingBalance(holder);
            mListener.getViewCryptoCardTransaction(cardEntry, holder);
        } else {
            holder.tvLoadingBalance.setText("");
            if (Utils.isDigitalCard(cardEntry.getAccountType())) {
                // The native balance is formatted in the card's currency, and the converted
                // balance is always formatted as USD.
                holder.tvBalance.setText(Utils.exchangeCurrency(cardEntry.getCardBalance(), cardEntry.getCurrency()));
            }
            holder.tvBalanceExchanged.setText(Utils.exchangeCurrency(cardEntry.getCardBalanceConverted(), "USD"));
        }
    }

    private void loadCryptoBalanceError(CardListAdapter.Holder holder) {
        holder.shimmerLayout.setVisibility(View.VISIBLE);
        // The shimmer is stopped but left visible, because the error text and retry icon sit
        // inside it.
        if (holder.sflLoading.isShimmerStarted()) {
            holder.sflLoading.stopShimmer();
        }
        holder.tvLoadingBalance.setText(mContext.getString(R.string.tv_loading_error));
        holder.ivRetry.setVisibility(View.VISIBLE);
        holder.tvBalance.setText("");
        holder.tvBalanceExchanged.setText("");
    }

    /**
     * Shows the running shimmer with the loading text and hides the retry icon left over from an
     * earlier failure.
     */
    private void displayLoadingBalance(CardListAdapter.Holder holder) {
        holder.shimmerLayout.setVisibility(View.VISIBLE);
        holder.sflLoading.startShimmer();
        holder.tvLoadingBalance.setText(mContext.getString(R.string.tv_loading_balance));
        holder.ivRetry.setVisibility(View.GONE);
    }
}
