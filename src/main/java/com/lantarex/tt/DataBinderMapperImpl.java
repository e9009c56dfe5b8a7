/*
 * Turns a layout id and its root view into the matching binding object, and turns a root view's
 * tag string back into a layout id. The static block maps 130 layout ids to private numbers 1 to
 * 130. getDataBinder switches on that number, requires the root view's tag to equal the one string
 * expected for that layout, and only then constructs the binding. getLayoutId and
 * convertBrIdToString read a string table and a name table held in two nested classes that load on
 * first use. The shown methods never write a table after its static initializer, so a new layout
 * needs the constants, the id table, the switch and the tag table edited together.
 */
package com.lantarex.tt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.databinding.ActivityBuyGiftKardBindingImpl;
import com.lantarex.tt.databinding.ActivityBuyProductPointBindingImpl;
import com.lantarex.tt.databinding.ActivityCause2fundBindingImpl;
import com.lantarex.tt.databinding.ActivityChangePinMasterCardBindingImpl;
import com.lantarex.tt.databinding.ActivityCompleteWithdrawKkToBankBindingImpl;
import com.lantarex.tt.databinding.ActivityExchangePointBindingImpl;
import com.lantarex.tt.databinding.ActivityFilterBusinessCategoryBindingImpl;
import com.lantarex.tt.databinding.ActivityFilterShoppingTabBindingImpl;
import com.lantarex.tt.databinding.ActivityFilterTransactionBindingImpl;
import com.lantarex.tt.databinding.ActivityGiftCardSendFriendHistoryBindingImpl;
import com.lantarex.tt.databinding.ActivityGkSucessBindingImpl;
import com.lantarex.tt.databinding.ActivityIncommGkDetailBindingImpl;
import com.lantarex.tt.databinding.ActivityInviteMailBindingImpl;
import com.lantarex.tt.databinding.ActivityInviteSelectContactsBindingImpl;
import com.lantarex.tt.databinding.ActivityKonnectZoneGiftkardBindingImpl;
import com.lantarex.tt.databinding.ActivityKonnectZoneListBindingImpl;
import com.lantarex.tt.databinding.ActivityKycNotificationDetailBindingImpl;
import com.lantarex.tt.databinding.ActivityLatestTransactionBindingImpl;
import com.lantarex.tt.databinding.ActivityMasterCardBindingImpl;
import com.lantarex.tt.databinding.ActivityMasterCardInfoBindingImpl;
import com.lantarex.tt.databinding.ActivityOfflineWireTranferBindingImpl;
import com.lantarex.tt.databinding.ActivityPaymentMethodBindingImpl;
import com.lantarex.tt.databinding.ActivityPhotoListBindingImpl;
import com.lantarex.tt.databinding.ActivityPremiumMastercardDetailBindingImpl;
import com.lantarex.tt.databinding.ActivityProgramListBindingImpl;
import com.lantarex.tt.databinding.ActivityProjectDetailBindingImpl;
import com.lantarex.tt.databinding.ActivityProjectListBindingImpl;
import com.lantarex.tt.databinding.ActivityPunchCardTermConditionsBindingImpl;
import com.lantarex.tt.databinding.ActivityQ5idAuthenticationBindingImpl;
import com.lantarex.tt.databinding.ActivityQ5idRegisterSuccessBindingImpl;
import com.lantarex.tt.databinding.ActivityQ5idStartingRegisterBindingImpl;
import com.lantarex.tt.databinding.ActivityRedeemableLocationsBindingImpl;
import com.lantarex.tt.databinding.ActivityResubmitManualKycBindingImpl;
import com.lantarex.tt.databinding.ActivitySearchOfferBindingImpl;
import com.lantarex.tt.databinding.ActivitySettingBindingImpl;
import com.lantarex.tt.databinding.ActivitySettingDisplayConnectionBindingImpl;
import com.lantarex.tt.databinding.ActivitySupportPageBindingImpl;
import com.lantarex.tt.databinding.ActivityTermOfUseAndPolicyBindingImpl;
import com.lantarex.tt.databinding.ActivityTransactionDetailBindingImpl;
import com.lantarex.tt.databinding.ActivityWebviewPremiumMasterCardDetailBindingImpl;
import com.lantarex.tt.databinding.AdapterCategoryBindingImpl;
import com.lantarex.tt.databinding.AdapterDavinciTransactionBindingImpl;
import com.lantarex.tt.databinding.AdapterFriendListBindingImpl;
import com.lantarex.tt.databinding.AdapterFunderListBindingImpl;
import com.lantarex.tt.databinding.AdapterKonnectZoneBindingImpl;
import com.lantarex.tt.databinding.AdapterMyCartBindingImpl;
import com.lantarex.tt.databinding.AdapterNoteBindingImpl;
import com.lantarex.tt.databinding.AdapterPartnerListBindingImpl;
import com.lantarex.tt.databinding.AdapterPictureListBindingImpl;
import com.lantarex.tt.databinding.AdapterProductItemBindingImpl;
import com.lantarex.tt.databinding.AdapterProjectItemBindingImpl;
import com.lantarex.tt.databinding.AdapterProjectListBindingImpl;
import com.lantarex.tt.databinding.AdapterRedeemPointBindingImpl;
import com.lantarex.tt.databinding.AdapterRedeemableLocationListBindingImpl;
import com.lantarex.tt.databinding.AdapterTransactionBindingImpl;
import com.lantarex.tt.databinding.CauseHistoryItemBindingImpl;
import com.lantarex.tt.databinding.ChartDescriptionItemBindingImpl;
import com.lantarex.tt.databinding.ContentStubOfferRowBindingImpl;
import com.lantarex.tt.databinding.ContentValidQualifierRowBindingImpl;
import com.lantarex.tt.databinding.DashboardContentFragmentBindingImpl;
import com.lantarex.tt.databinding.DialogSelectPointExchangeBindingImpl;
import com.lantarex.tt.databinding.DialogSelectYourLocationBindingImpl;
import com.lantarex.tt.databinding.DonateSuccessActivityBindingImpl;
import com.lantarex.tt.databinding.EntertaimentHelpStatusDialogBindingImpl;
import com.lantarex.tt.databinding.ForgotPinActivityBindingImpl;
import com.lantarex.tt.databinding.ForgotPinBindingImpl;
import com.lantarex.tt.databinding.FragmentC2fCauseListBindingImpl;
import com.lantarex.tt.databinding.FragmentCartNewBindingImpl;
import com.lantarex.tt.databinding.FragmentCauseDetailBindingImpl;
import com.lantarex.tt.databinding.FragmentCheckoutAirpayBindingImpl;
import com.lantarex.tt.databinding.FragmentConfirmDonateBindingImpl;
import com.lantarex.tt.databinding.FragmentConfirmPaymentBindingImpl;
import com.lantarex.tt.databinding.FragmentConfirmationWithdrawCardBindingImpl;
import com.lantarex.tt.databinding.FragmentConnectionAudiencesBindingImpl;
import com.lantarex.tt.databinding.FragmentConnectionRequestsBindingImpl;
import com.lantarex.tt.databinding.FragmentConnectionSendRequestBindingImpl;
import com.lantarex.tt.databinding.FragmentCreatePremiumCardSuccessBindingImpl;
import com.lantarex.tt.databinding.FragmentCurrentProjectBindingImpl;
import com.lantarex.tt.databinding.FragmentEnterAmountIncommGkBindingImpl;
import com.lantarex.tt.databinding.FragmentEnterAmountWithdrawCardBindingImpl;
import com.lantarex.tt.databinding.FragmentExchangePointBindingImpl;
import com.lantarex.tt.databinding.FragmentFundedProjectBindingImpl;
import com.lantarex.tt.databinding.FragmentGiftcardSendFriendReviewBindingImpl;
import com.lantarex.tt.databinding.FragmentGiftcardSendFriendSuccessBindingImpl;
import com.lantarex.tt.databinding.FragmentGkInfoBindingImpl;
import com.lantarex.tt.databinding.FragmentGkPaymentBindingImpl;
import com.lantarex.tt.databinding.FragmentGkSelectFriendBindingImpl;
import com.lantarex.tt.databinding.FragmentGkTermConditionsBindingImpl;
import com.lantarex.tt.databinding.FragmentInputAmountBindingImpl;
import com.lantarex.tt.databinding.FragmentInviteLeftMenuBindingImpl;
import com.lantarex.tt.databinding.FragmentMarketGiftCardTabBindingImpl;
import com.lantarex.tt.databinding.FragmentMarketListBindingImpl;
import com.lantarex.tt.databinding.FragmentNewPinChangeMasterCardBindingImpl;
import com.lantarex.tt.databinding.FragmentOfferDetailBindingImpl;
import com.lantarex.tt.databinding.FragmentOfferHelpMenuBindingImpl;
import com.lantarex.tt.databinding.FragmentOffersBindingImpl;
import com.lantarex.tt.databinding.FragmentPalmIdScanBindingImpl;
import com.lantarex.tt.databinding.FragmentProductsBindingImpl;
import com.lantarex.tt.databinding.FragmentProjectListBindingImpl;
import com.lantarex.tt.databinding.FragmentRedeemHistoryBindingImpl;
import com.lantarex.tt.databinding.FragmentScanBindingImpl;
import com.lantarex.tt.databinding.FragmentScanFaceQ5idBindingImpl;
import com.lantarex.tt.databinding.FragmentScanToPayBindingImpl;
import com.lantarex.tt.databinding.FragmentScanToWithdrawCardBindingImpl;
import com.lantarex.tt.databinding.FragmentStotreDetailBindingImpl;
import com.lantarex.tt.databinding.FragmentSubCategoryOfferBindingImpl;
import com.lantarex.tt.databinding.FragmentSubmitPremiumMasterCardBindingImpl;
import com.lantarex.tt.databinding.FragmentTransactionHistoryLeftMenuBindingImpl;
import com.lantarex.tt.databinding.FragmentTypeBindingImpl;
import com.lantarex.tt.databinding.FragmentVerificationPremiumMasterCardBindingImpl;
import com.lantarex.tt.databinding.IncludeMasterCardNewBindingImpl;
import com.lantarex.tt.databinding.IncludeOfferDetailFooterBindingImpl;
import com.lantarex.tt.databinding.IncludeOfferDetailHeaderBindingImpl;
import com.lantarex.tt.databinding.ItemFilterBusinessCategoryBindingImpl;
import com.lantarex.tt.databinding.ItemFilterProductBindingImpl;
import com.lantarex.tt.databinding.ItemGiftCardHistoryBindingImpl;
import com.lantarex.tt.databinding.ItemGiftCardOnlineBindingImpl;
import com.lantarex.tt.databinding.ItemOfferCategoryBindingImpl;
import com.lantarex.tt.databinding.ItemOffersBindingImpl;
import com.lantarex.tt.databinding.ItemProductBindingImpl;
import com.lantarex.tt.databinding.ItemSubCategoryBindingImpl;
import com.lantarex.tt.databinding.LayoutContentInviteBindingImpl;
import com.lantarex.tt.databinding.MarketDetailFragmentBindingImpl;
import com.lantarex.tt.databinding.OfferItemRowBindingImpl;
import com.lantarex.tt.databinding.PagerUpdateWalletPinBindingImpl;
import com.lantarex.tt.databinding.ProgramDetailFragmentBindingImpl;
import com.lantarex.tt.databinding.ProgramListFragmentBindingImpl;
import com.lantarex.tt.databinding.ProgramListItemBindingImpl;
import com.lantarex.tt.databinding.RequestProgramInfoFragmentBindingImpl;
import com.lantarex.tt.databinding.SelectTypeInviteFriendDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields, so every instance gives the same answers and creating another one
 * repeats no table setup. The switch in getDataBinder is labelled with the private numbers rather
 * than with the layout ids. The layout ids therefore appear only as data, as keys of
 * INTERNAL_LAYOUT_ID_LOOKUP and as values of InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1 and rise by one per layout with no gaps. Zero is never assigned:
   * SparseIntArray.get returns 0 for a key it lacks, and getDataBinder treats only results above 0
   * as known layouts, so a layout numbered 0 would be handled as unknown and get null instead of a
   * binding.
   */
  private static final int LAYOUT_ACTIVITYBUYGIFTKARD = 1;

  /**
   * Values must stay distinct. If two names shared a value, the switch in getDataBinder would hold
   * two case labels with the same constant, which Java rejects at compile time, so a duplicate
   * shows up as a build error rather than as a wrong binding at run time.
   */
  private static final int LAYOUT_ACTIVITYBUYPRODUCTPOINT = 2;

  /**
   * These numbers are private and never returned by any method here. Renumbering the whole list is
   * therefore harmless as long as every put and every case keeps naming the same constant; only
   * the rules that each value is positive and unique matter.
   */
  private static final int LAYOUT_ACTIVITYCAUSE2FUND = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPINMASTERCARD = 4;

  private static final int LAYOUT_ACTIVITYCOMPLETEWITHDRAWKKTOBANK = 5;

  private static final int LAYOUT_ACTIVITYEXCHANGEPOINT = 6;

  private static final int LAYOUT_ACTIVITYFILTERBUSINESSCATEGORY = 7;

  private static final int LAYOUT_ACTIVITYFILTERSHOPPINGTAB = 8;

  private static final int LAYOUT_ACTIVITYFILTERTRANSACTION = 9;

  private static final int LAYOUT_ACTIVITYGIFTCARDSENDFRIENDHISTORY = 10;

  private static final int LAYOUT_ACTIVITYGKSUCESS = 11;

  private static final int LAYOUT_ACTIVITYINCOMMGKDETAIL = 12;

  private static final int LAYOUT_ACTIVITYINVITEMAIL = 13;

  private static final int LAYOUT_ACTIVITYINVITESELECTCONTACTS = 14;

  private static final int LAYOUT_ACTIVITYKONNECTZONEGIFTKARD = 15;

  private static final int LAYOUT_ACTIVITYKONNECTZONELIST = 16;

  private static final int LAYOUT_ACTIVITYKYCNOTIFICATIONDETAIL = 17;

  private static final int LAYOUT_ACTIVITYLATESTTRANSACTION = 18;

  private static final int LAYOUT_ACTIVITYMASTERCARD = 19;

  private static final int LAYOUT_ACTIVITYMASTERCARDINFO = 20;

  private static final int LAYOUT_ACTIVITYOFFLINEWIRETRANFER = 21;

  private static final int LAYOUT_ACTIVITYPAYMENTMETHOD = 22;

  private static final int LAYOUT_ACTIVITYPHOTOLIST = 23;

  private static final int LAYOUT_ACTIVITYPREMIUMMASTERCARDDETAIL = 24;

  private static final int LAYOUT_ACTIVITYPROGRAMLIST = 25;

  private static final int LAYOUT_ACTIVITYPROJECTDETAIL = 26;

  /**
   * activity_project_detail at 26 and activity_project_list at 27 share a prefix but are unrelated
   * keys everywhere in this class; no lookup here matches on a partial name.
   */
  private static final int LAYOUT_ACTIVITYPROJECTLIST = 27;

  private static final int LAYOUT_ACTIVITYPUNCHCARDTERMCONDITIONS = 28;

  private static final int LAYOUT_ACTIVITYQ5IDAUTHENTICATION = 29;

  private static final int LAYOUT_ACTIVITYQ5IDREGISTERSUCCESS = 30;

  private static final int LAYOUT_ACTIVITYQ5IDSTARTINGREGISTER = 31;

  private static final int LAYOUT_ACTIVITYREDEEMABLELOCATIONS = 32;

  private static final int LAYOUT_ACTIVITYRESUBMITMANUALKYC = 33;

  private static final int LAYOUT_ACTIVITYSEARCHOFFER = 34;

  /**
   * The names follow the layout names in plain character order, which is why activity_setting (35)
   * comes just before activity_setting_display_connection (36). No lookup depends on this order;
   * it only keeps the four long lists aligned for reading side by side.
   */
  private static final int LAYOUT_ACTIVITYSETTING = 35;

  private static final int LAYOUT_ACTIVITYSETTINGDISPLAYCONNECTION = 36;

  private static final int LAYOUT_ACTIVITYSUPPORTPAGE = 37;

  private static final int LAYOUT_ACTIVITYTERMOFUSEANDPOLICY = 38;

  private static final int LAYOUT_ACTIVITYTRANSACTIONDETAIL = 39;

  /**
   * Value 40 closes the run of layouts whose names begin with activity_. The next run starts at 41
   * only because numbering continues across prefixes; groups have no meaning to any lookup.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEWPREMIUMMASTERCARDDETAIL = 40;

  private static final int LAYOUT_ADAPTERCATEGORY = 41;

  private static final int LAYOUT_ADAPTERDAVINCITRANSACTION = 42;

  private static final int LAYOUT_ADAPTERFRIENDLIST = 43;

  private static final int LAYOUT_ADAPTERFUNDERLIST = 44;

  private static final int LAYOUT_ADAPTERKONNECTZONE = 45;

  private static final int LAYOUT_ADAPTERMYCART = 46;

  private static final int LAYOUT_ADAPTERNOTE = 47;

  private static final int LAYOUT_ADAPTERPARTNERLIST = 48;

  private static final int LAYOUT_ADAPTERPICTURELIST = 49;

  private static final int LAYOUT_ADAPTERPRODUCTITEM = 50;

  private static final int LAYOUT_ADAPTERPROJECTITEM = 51;

  private static final int LAYOUT_ADAPTERPROJECTLIST = 52;

  private static final int LAYOUT_ADAPTERREDEEMPOINT = 53;

  private static final int LAYOUT_ADAPTERREDEEMABLELOCATIONLIST = 54;

  /**
   * Value 55 ends the adapter_ run that began at 41, fifteen layouts in all (55 - 41 + 1).
   */
  private static final int LAYOUT_ADAPTERTRANSACTION = 55;

  private static final int LAYOUT_CAUSEHISTORYITEM = 56;

  private static final int LAYOUT_CHARTDESCRIPTIONITEM = 57;

  private static final int LAYOUT_CONTENTSTUBOFFERROW = 58;

  private static final int LAYOUT_CONTENTVALIDQUALIFIERROW = 59;

  private static final int LAYOUT_DASHBOARDCONTENTFRAGMENT = 60;

  private static final int LAYOUT_DIALOGSELECTPOINTEXCHANGE = 61;

  private static final int LAYOUT_DIALOGSELECTYOURLOCATION = 62;

  private static final int LAYOUT_DONATESUCCESSACTIVITY = 63;

  private static final int LAYOUT_ENTERTAIMENTHELPSTATUSDIALOG = 64;

  /**
   * forgot_pin gets 65 and forgot_pin_activity gets 66 because the shorter name sorts first. Both
   * are separate keys in every table, and nothing treats one as a prefix match of the other.
   */
  private static final int LAYOUT_FORGOTPIN = 65;

  private static final int LAYOUT_FORGOTPINACTIVITY = 66;

  /**
   * Names beginning with fragment_ take 67 through 110, forty-four layouts, the largest run. The
   * switch handles them exactly like the activity_ and adapter_ layouts.
   */
  private static final int LAYOUT_FRAGMENTC2FCAUSELIST = 67;

  private static final int LAYOUT_FRAGMENTCARTNEW = 68;

  private static final int LAYOUT_FRAGMENTCAUSEDETAIL = 69;

  private static final int LAYOUT_FRAGMENTCHECKOUTAIRPAY = 70;

  private static final int LAYOUT_FRAGMENTCONFIRMDONATE = 71;

  private static final int LAYOUT_FRAGMENTCONFIRMPAYMENT = 72;

  private static final int LAYOUT_FRAGMENTCONFIRMATIONWITHDRAWCARD = 73;

  private static final int LAYOUT_FRAGMENTCONNECTIONAUDIENCES = 74;

  private static final int LAYOUT_FRAGMENTCONNECTIONREQUESTS = 75;

  private static final int LAYOUT_FRAGMENTCONNECTIONSENDREQUEST = 76;

  private static final int LAYOUT_FRAGMENTCREATEPREMIUMCARDSUCCESS = 77;

  private static final int LAYOUT_FRAGMENTCURRENTPROJECT = 78;

  private static final int LAYOUT_FRAGMENTENTERAMOUNTINCOMMGK = 79;

  private static final int LAYOUT_FRAGMENTENTERAMOUNTWITHDRAWCARD = 80;

  private static final int LAYOUT_FRAGMENTEXCHANGEPOINT = 81;

  private static final int LAYOUT_FRAGMENTFUNDEDPROJECT = 82;

  private static final int LAYOUT_FRAGMENTGIFTCARDSENDFRIENDREVIEW = 83;

  private static final int LAYOUT_FRAGMENTGIFTCARDSENDFRIENDSUCCESS = 84;

  private static final int LAYOUT_FRAGMENTGKINFO = 85;

  private static final int LAYOUT_FRAGMENTGKPAYMENT = 86;

  private static final int LAYOUT_FRAGMENTGKSELECTFRIEND = 87;

  private static final int LAYOUT_FRAGMENTGKTERMCONDITIONS = 88;

  private static final int LAYOUT_FRAGMENTINPUTAMOUNT = 89;

  private static final int LAYOUT_FRAGMENTINVITELEFTMENU = 90;

  private static final int LAYOUT_FRAGMENTMARKETGIFTCARDTAB = 91;

  private static final int LAYOUT_FRAGMENTMARKETLIST = 92;

  private static final int LAYOUT_FRAGMENTNEWPINCHANGEMASTERCARD = 93;

  private static final int LAYOUT_FRAGMENTOFFERDETAIL = 94;

  private static final int LAYOUT_FRAGMENTOFFERHELPMENU = 95;

  private static final int LAYOUT_FRAGMENTOFFERS = 96;

  private static final int LAYOUT_FRAGMENTPALMIDSCAN = 97;

  private static final int LAYOUT_FRAGMENTPRODUCTS = 98;

  private static final int LAYOUT_FRAGMENTPROJECTLIST = 99;

  private static final int LAYOUT_FRAGMENTREDEEMHISTORY = 100;

  private static final int LAYOUT_FRAGMENTSCAN = 101;

  private static final int LAYOUT_FRAGMENTSCANFACEQ5ID = 102;

  private static final int LAYOUT_FRAGMENTSCANTOPAY = 103;

  private static final int LAYOUT_FRAGMENTSCANTOWITHDRAWCARD = 104;

  private static final int LAYOUT_FRAGMENTSTOTREDETAIL = 105;

  private static final int LAYOUT_FRAGMENTSUBCATEGORYOFFER = 106;

  private static final int LAYOUT_FRAGMENTSUBMITPREMIUMMASTERCARD = 107;

  private static final int LAYOUT_FRAGMENTTRANSACTIONHISTORYLEFTMENU = 108;

  private static final int LAYOUT_FRAGMENTTYPE = 109;

  private static final int LAYOUT_FRAGMENTVERIFICATIONPREMIUMMASTERCARD = 110;

  /**
   * Values 111 to 113 are the include_ layouts. They go through the same single-view getDataBinder
   * path, so an included layout's root also needs its tag for its binding to be built.
   */
  private static final int LAYOUT_INCLUDEMASTERCARDNEW = 111;

  private static final int LAYOUT_INCLUDEOFFERDETAILFOOTER = 112;

  private static final int LAYOUT_INCLUDEOFFERDETAILHEADER = 113;

  /**
   * Values 114 to 121 are the eight layouts whose names begin with item_ (121 - 114 + 1).
   */
  private static final int LAYOUT_ITEMFILTERBUSINESSCATEGORY = 114;

  private static final int LAYOUT_ITEMFILTERPRODUCT = 115;

  private static final int LAYOUT_ITEMGIFTCARDHISTORY = 116;

  private static final int LAYOUT_ITEMGIFTCARDONLINE = 117;

  private static final int LAYOUT_ITEMOFFERCATEGORY = 118;

  private static final int LAYOUT_ITEMOFFERS = 119;

  private static final int LAYOUT_ITEMPRODUCT = 120;

  private static final int LAYOUT_ITEMSUBCATEGORY = 121;

  private static final int LAYOUT_LAYOUTCONTENTINVITE = 122;

  private static final int LAYOUT_MARKETDETAILFRAGMENT = 123;

  private static final int LAYOUT_OFFERITEMROW = 124;

  private static final int LAYOUT_PAGERUPDATEWALLETPIN = 125;

  private static final int LAYOUT_PROGRAMDETAILFRAGMENT = 126;

  private static final int LAYOUT_PROGRAMLISTFRAGMENT = 127;

  private static final int LAYOUT_PROGRAMLISTITEM = 128;

  private static final int LAYOUT_REQUESTPROGRAMINFOFRAGMENT = 129;

  /**
   * 130 is both the highest value and the number of layouts, which is why both tables below are
   * created with an initial capacity of 130. Either structure grows on its own, so a capacity left
   * below a larger count only costs a resize, not a failure.
   */
  private static final int LAYOUT_SELECTTYPEINVITEFRIENDDIALOG = 130;

  /**
   * Maps a layout id to its private number. SparseIntArray keeps its keys sorted and finds them by
   * binary search, so a lookup over 130 entries needs about eight comparisons (log2 of 130 is just
   * over 7). It stores plain ints, avoiding the boxing a HashMap of Integer would need. The
   * capacity argument only presizes the backing arrays and does not cap the count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(130);

  static {
    // The static block runs once, when the class is initialized, which happens before any instance
    // can exist, so getDataBinder always sees the full table. Example: after this put, get with
    // the activity_buy_gift_kard layout id returns 1, which selects the first case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_gift_kard, LAYOUT_ACTIVITYBUYGIFTKARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_product_point, LAYOUT_ACTIVITYBUYPRODUCTPOINT);
    // Each put pairs one layout id with a named constant, so renumbering the constants above needs
    // no edit here; the pairing by name is what keeps this table and the switch labels consistent.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cause2fund, LAYOUT_ACTIVITYCAUSE2FUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pin_master_card, LAYOUT_ACTIVITYCHANGEPINMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_withdraw_kk_to_bank, LAYOUT_ACTIVITYCOMPLETEWITHDRAWKKTOBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_point, LAYOUT_ACTIVITYEXCHANGEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_business_category, LAYOUT_ACTIVITYFILTERBUSINESSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_shopping_tab, LAYOUT_ACTIVITYFILTERSHOPPINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_transaction, LAYOUT_ACTIVITYFILTERTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_card_send_friend_history, LAYOUT_ACTIVITYGIFTCARDSENDFRIENDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gk_sucess, LAYOUT_ACTIVITYGKSUCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incomm_gk_detail, LAYOUT_ACTIVITYINCOMMGKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_mail, LAYOUT_ACTIVITYINVITEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_select_contacts, LAYOUT_ACTIVITYINVITESELECTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_konnect_zone_giftkard, LAYOUT_ACTIVITYKONNECTZONEGIFTKARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_konnect_zone_list, LAYOUT_ACTIVITYKONNECTZONELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kyc_notification_detail, LAYOUT_ACTIVITYKYCNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_latest_transaction, LAYOUT_ACTIVITYLATESTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_master_card, LAYOUT_ACTIVITYMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_master_card_info, LAYOUT_ACTIVITYMASTERCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_wire_tranfer, LAYOUT_ACTIVITYOFFLINEWIRETRANFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_method, LAYOUT_ACTIVITYPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_list, LAYOUT_ACTIVITYPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_mastercard_detail, LAYOUT_ACTIVITYPREMIUMMASTERCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_program_list, LAYOUT_ACTIVITYPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_detail, LAYOUT_ACTIVITYPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_list, LAYOUT_ACTIVITYPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_punch_card_term_conditions, LAYOUT_ACTIVITYPUNCHCARDTERMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_q5id_authentication, LAYOUT_ACTIVITYQ5IDAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_q5id_register_success, LAYOUT_ACTIVITYQ5IDREGISTERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_q5id_starting_register, LAYOUT_ACTIVITYQ5IDSTARTINGREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeemable_locations, LAYOUT_ACTIVITYREDEEMABLELOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resubmit_manual_kyc, LAYOUT_ACTIVITYRESUBMITMANUALKYC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_offer, LAYOUT_ACTIVITYSEARCHOFFER);
    // activity_setting maps to 35 and the next put maps activity_setting_display_connection to 36;
    // since keys are matched exactly, neither id can reach the other's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_display_connection, LAYOUT_ACTIVITYSETTINGDISPLAYCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_page, LAYOUT_ACTIVITYSUPPORTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_term_of_use_and_policy, LAYOUT_ACTIVITYTERMOFUSEANDPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_detail, LAYOUT_ACTIVITYTRANSACTIONDETAIL);
    // This put gives 40. If the same layout id were put twice with different numbers,
    // SparseIntArray.put would overwrite and keep only the later value, so the earlier case in the
    // switch would become unreachable for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_premium_master_card_detail, LAYOUT_ACTIVITYWEBVIEWPREMIUMMASTERCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_category, LAYOUT_ADAPTERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_davinci_transaction, LAYOUT_ADAPTERDAVINCITRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_friend_list, LAYOUT_ADAPTERFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_funder_list, LAYOUT_ADAPTERFUNDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_konnect_zone, LAYOUT_ADAPTERKONNECTZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_my_cart, LAYOUT_ADAPTERMYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_note, LAYOUT_ADAPTERNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_partner_list, LAYOUT_ADAPTERPARTNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_picture_list, LAYOUT_ADAPTERPICTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_item, LAYOUT_ADAPTERPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_project_item, LAYOUT_ADAPTERPROJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_project_list, LAYOUT_ADAPTERPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_redeem_point, LAYOUT_ADAPTERREDEEMPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_redeemable_location_list, LAYOUT_ADAPTERREDEEMABLELOCATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_transaction, LAYOUT_ADAPTERTRANSACTION);
    // cause_history_item maps to 56. A layout id missing from this block makes get return 0 for
    // it, so its case in the switch, if present, could never be reached and getDataBinder would
    // return null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cause_history_item, LAYOUT_CAUSEHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_description_item, LAYOUT_CHARTDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stub_offer_row, LAYOUT_CONTENTSTUBOFFERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_valid_qualifier_row, LAYOUT_CONTENTVALIDQUALIFIERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_content_fragment, LAYOUT_DASHBOARDCONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_point_exchange, LAYOUT_DIALOGSELECTPOINTEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_your_location, LAYOUT_DIALOGSELECTYOURLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.donate_success_activity, LAYOUT_DONATESUCCESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entertaiment_help_status_dialog, LAYOUT_ENTERTAIMENTHELPSTATUSDIALOG);
    // forgot_pin and forgot_pin_activity are two distinct layout ids with their own numbers, 65
    // and 66, so each reaches its own case and its own binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_pin, LAYOUT_FORGOTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_pin_activity, LAYOUT_FORGOTPINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_c2f_cause_list, LAYOUT_FRAGMENTC2FCAUSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart_new, LAYOUT_FRAGMENTCARTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cause_detail, LAYOUT_FRAGMENTCAUSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkout_airpay, LAYOUT_FRAGMENTCHECKOUTAIRPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_donate, LAYOUT_FRAGMENTCONFIRMDONATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_payment, LAYOUT_FRAGMENTCONFIRMPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirmation_withdraw_card, LAYOUT_FRAGMENTCONFIRMATIONWITHDRAWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_audiences, LAYOUT_FRAGMENTCONNECTIONAUDIENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_requests, LAYOUT_FRAGMENTCONNECTIONREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_send_request, LAYOUT_FRAGMENTCONNECTIONSENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_premium_card_success, LAYOUT_FRAGMENTCREATEPREMIUMCARDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_current_project, LAYOUT_FRAGMENTCURRENTPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_amount_incomm_gk, LAYOUT_FRAGMENTENTERAMOUNTINCOMMGK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_amount_withdraw_card, LAYOUT_FRAGMENTENTERAMOUNTWITHDRAWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_point, LAYOUT_FRAGMENTEXCHANGEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_funded_project, LAYOUT_FRAGMENTFUNDEDPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_giftcard_send_friend_review, LAYOUT_FRAGMENTGIFTCARDSENDFRIENDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_giftcard_send_friend_success, LAYOUT_FRAGMENTGIFTCARDSENDFRIENDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gk_info, LAYOUT_FRAGMENTGKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gk_payment, LAYOUT_FRAGMENTGKPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gk_select_friend, LAYOUT_FRAGMENTGKSELECTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gk_term_conditions, LAYOUT_FRAGMENTGKTERMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_amount, LAYOUT_FRAGMENTINPUTAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_left_menu, LAYOUT_FRAGMENTINVITELEFTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_gift_card_tab, LAYOUT_FRAGMENTMARKETGIFTCARDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_list, LAYOUT_FRAGMENTMARKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_pin_change_master_card, LAYOUT_FRAGMENTNEWPINCHANGEMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer_detail, LAYOUT_FRAGMENTOFFERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer_help_menu, LAYOUT_FRAGMENTOFFERHELPMENU);
    // fragment_offers (96) and item_offers (119) are separate entries; the shared word in their
    // names has no effect on any lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offers, LAYOUT_FRAGMENTOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_palm_id_scan, LAYOUT_FRAGMENTPALMIDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_products, LAYOUT_FRAGMENTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_list, LAYOUT_FRAGMENTPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_history, LAYOUT_FRAGMENTREDEEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_face_q5id, LAYOUT_FRAGMENTSCANFACEQ5ID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_to_pay, LAYOUT_FRAGMENTSCANTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_to_withdraw_card, LAYOUT_FRAGMENTSCANTOWITHDRAWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stotre_detail, LAYOUT_FRAGMENTSTOTREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_category_offer, LAYOUT_FRAGMENTSUBCATEGORYOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_premium_master_card, LAYOUT_FRAGMENTSUBMITPREMIUMMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_history_left_menu, LAYOUT_FRAGMENTTRANSACTIONHISTORYLEFTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_type, LAYOUT_FRAGMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verification_premium_master_card, LAYOUT_FRAGMENTVERIFICATIONPREMIUMMASTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_master_card_new, LAYOUT_INCLUDEMASTERCARDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_offer_detail_footer, LAYOUT_INCLUDEOFFERDETAILFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_offer_detail_header, LAYOUT_INCLUDEOFFERDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_business_category, LAYOUT_ITEMFILTERBUSINESSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_product, LAYOUT_ITEMFILTERPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_card_history, LAYOUT_ITEMGIFTCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_card_online, LAYOUT_ITEMGIFTCARDONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offer_category, LAYOUT_ITEMOFFERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offers, LAYOUT_ITEMOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product, LAYOUT_ITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_category, LAYOUT_ITEMSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_content_invite, LAYOUT_LAYOUTCONTENTINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_detail_fragment, LAYOUT_MARKETDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_item_row, LAYOUT_OFFERITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_update_wallet_pin, LAYOUT_PAGERUPDATEWALLETPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_detail_fragment, LAYOUT_PROGRAMDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_list_fragment, LAYOUT_PROGRAMLISTFRAGMENT);
    // program_list_item maps to 128, while program_list_fragment above maps to 127; names that
    // differ only in their last word still land in different cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_list_item, LAYOUT_PROGRAMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_program_info_fragment, LAYOUT_REQUESTPROGRAMINFOFRAGMENT);
    // Last of the 130 puts. A layout missing from this block is unknown to getDataBinder, which
    // returns null for it without even reading the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_type_invite_friend_dialog, LAYOUT_SELECTTYPEINVITEFRIENDDIALOG);
  }

  /**
   * Builds the binding for a layout with a single root view. It maps the layout id to a private
   * number, returns null when the number is 0, otherwise reads the root's tag, rejects a null tag,
   * and switches to the one case whose expected tag must match exactly. Example: the
   * activity_setting id gives 35; a root tagged layout/activity_setting_0 returns a new
   * ActivitySettingBindingImpl, while any other tag throws IllegalArgumentException naming
   * activity_setting and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so any id not put in the static block
    // yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are known layouts. The tag is read inside this branch, so an unknown
    // layout returns null even when the view has no tag, while a known layout with no tag throws.
    if(localizedLayoutId > 0) {
      // The tag must be on the root view passed in. view is dereferenced here without a null
      // check, so a null view for a known layout ends in NullPointerException, whereas for an
      // unknown layout view is never touched.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is handled apart from a wrong tag: it throws a plain RuntimeException
        // before the switch, and its message does not name the layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through into the next.
      // There is no default branch; the table above yields only numbers 1 to 130, and each of them
      // has a case.
      switch(localizedLayoutId) {
        // Value 1. The binding is built only when the tag matches, so a view inflated from another
        // layout but passed with the activity_buy_gift_kard id fails with an exception instead of
        // being bound with the wrong class.
        case  LAYOUT_ACTIVITYBUYGIFTKARD: {
          // equals is called on the string literal, not on the tag, so a tag of another type, such
          // as an Integer, compares unequal and leads to the IllegalArgumentException below
          // instead of a ClassCastException.
          if ("layout/activity_buy_gift_kard_0".equals(tag)) {
            // Each call builds a new binding object and nothing is cached in this class, so
            // calling getDataBinder twice on the same view constructs two bindings.
            return new ActivityBuyGiftKardBindingImpl(component, view);
          }
          // String concatenation converts the tag with String.valueOf, so the message shows the
          // tag's toString text. A null tag cannot reach here because it was rejected before the
          // switch.
          throw new IllegalArgumentException("The tag for activity_buy_gift_kard is invalid. Received: " + tag);
        }
        // Value 2. The comparison is exact and case-sensitive: a tag of
        // Layout/activity_buy_product_point_0, or one with a trailing space, fails and throws.
        case  LAYOUT_ACTIVITYBUYPRODUCTPOINT: {
          if ("layout/activity_buy_product_point_0".equals(tag)) {
            return new ActivityBuyProductPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_product_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAUSE2FUND: {
          if ("layout/activity_cause2fund_0".equals(tag)) {
            return new ActivityCause2fundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cause2fund is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPINMASTERCARD: {
          if ("layout/activity_change_pin_master_card_0".equals(tag)) {
            return new ActivityChangePinMasterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_pin_master_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLETEWITHDRAWKKTOBANK: {
          if ("layout/activity_complete_withdraw_kk_to_bank_0".equals(tag)) {
            return new ActivityCompleteWithdrawKkToBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complete_withdraw_kk_to_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXCHANGEPOINT: {
          if ("layout/activity_exchange_point_0".equals(tag)) {
            return new ActivityExchangePointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exchange_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERBUSINESSCATEGORY: {
          if ("layout/activity_filter_business_category_0".equals(tag)) {
            return new ActivityFilterBusinessCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_business_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERSHOPPINGTAB: {
          if ("layout/activity_filter_shopping_tab_0".equals(tag)) {
            return new ActivityFilterShoppingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_shopping_tab is invalid. Received: " + tag);
        }
        // Value 9. Cases 7, 8 and 9 each build a different binding class. The case checks only the
        // tag, not the class, so each constructor must stay inside the case of its own layout.
        case  LAYOUT_ACTIVITYFILTERTRANSACTION: {
          if ("layout/activity_filter_transaction_0".equals(tag)) {
            return new ActivityFilterTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTCARDSENDFRIENDHISTORY: {
          if ("layout/activity_gift_card_send_friend_history_0".equals(tag)) {
            return new ActivityGiftCardSendFriendHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_card_send_friend_history is invalid. Received: " + tag);
        }
        // Value 11. The expected tag repeats the layout name letter for letter as it is spelled in
        // the other tables, so a match depends on identical spelling in both places.
        case  LAYOUT_ACTIVITYGKSUCESS: {
          if ("layout/activity_gk_sucess_0".equals(tag)) {
            return new ActivityGkSucessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gk_sucess is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCOMMGKDETAIL: {
          if ("layout/activity_incomm_gk_detail_0".equals(tag)) {
            return new ActivityIncommGkDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_incomm_gk_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEMAIL: {
          if ("layout/activity_invite_mail_0".equals(tag)) {
            return new ActivityInviteMailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITESELECTCONTACTS: {
          if ("layout/activity_invite_select_contacts_0".equals(tag)) {
            return new ActivityInviteSelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_select_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKONNECTZONEGIFTKARD: {
          if ("layout/activity_konnect_zone_giftkard_0".equals(tag)) {
            return new ActivityKonnectZoneGiftkardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_konnect_zone_giftkard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKONNECTZONELIST: {
          if ("layout/activity_konnect_zone_list_0".equals(tag)) {
            return new ActivityKonnectZoneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_konnect_zone_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKYCNOTIFICATIONDETAIL: {
          if ("layout/activity_kyc_notification_detail_0".equals(tag)) {
            return new ActivityKycNotificationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kyc_notification_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLATESTTRANSACTION: {
          if ("layout/activity_latest_transaction_0".equals(tag)) {
            return new ActivityLatestTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_latest_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERCARD: {
          if ("layout/activity_master_card_0".equals(tag)) {
            return new ActivityMasterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_master_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERCARDINFO: {
          if ("layout/activity_master_card_info_0".equals(tag)) {
            return new ActivityMasterCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_master_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINEWIRETRANFER: {
          if ("layout/activity_offline_wire_tranfer_0".equals(tag)) {
            return new ActivityOfflineWireTranferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline_wire_tranfer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTMETHOD: {
          if ("layout/activity_payment_method_0".equals(tag)) {
            return new ActivityPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_method is invalid. Received: " + tag);
        }
        // Value 23. Example trace: the activity_photo_list id gives 23, the tag
        // layout/activity_photo_list_0 matches, and ActivityPhotoListBindingImpl is returned; a
        // tag of layout/activity_photo_list_1 throws, since this case accepts only the string
        // ending in _0.
        case  LAYOUT_ACTIVITYPHOTOLIST: {
          if ("layout/activity_photo_list_0".equals(tag)) {
            return new ActivityPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUMMASTERCARDDETAIL: {
          if ("layout/activity_premium_mastercard_detail_0".equals(tag)) {
            return new ActivityPremiumMastercardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_mastercard_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRAMLIST: {
          if ("layout/activity_program_list_0".equals(tag)) {
            return new ActivityProgramListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_program_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTDETAIL: {
          if ("layout/activity_project_detail_0".equals(tag)) {
            return new ActivityProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_detail is invalid. Received: " + tag);
        }
        // Value 27. activity_project_list shares its last words with adapter_project_list (52) and
        // fragment_project_list (99). Each has its own number, tag and binding class, so none can
        // be built through another's id.
        case  LAYOUT_ACTIVITYPROJECTLIST: {
          if ("layout/activity_project_list_0".equals(tag)) {
            return new ActivityProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUNCHCARDTERMCONDITIONS: {
          if ("layout/activity_punch_card_term_conditions_0".equals(tag)) {
            return new ActivityPunchCardTermConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_punch_card_term_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQ5IDAUTHENTICATION: {
          if ("layout/activity_q5id_authentication_0".equals(tag)) {
            return new ActivityQ5idAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_q5id_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQ5IDREGISTERSUCCESS: {
          if ("layout/activity_q5id_register_success_0".equals(tag)) {
            return new ActivityQ5idRegisterSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_q5id_register_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQ5IDSTARTINGREGISTER: {
          if ("layout/activity_q5id_starting_register_0".equals(tag)) {
            return new ActivityQ5idStartingRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_q5id_starting_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEMABLELOCATIONS: {
          if ("layout/activity_redeemable_locations_0".equals(tag)) {
            return new ActivityRedeemableLocationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeemable_locations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESUBMITMANUALKYC: {
          if ("layout/activity_resubmit_manual_kyc_0".equals(tag)) {
            return new ActivityResubmitManualKycBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resubmit_manual_kyc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHOFFER: {
          if ("layout/activity_search_offer_0".equals(tag)) {
            return new ActivitySearchOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_offer is invalid. Received: " + tag);
        }
        // Value 35. A root tagged layout/activity_setting_display_connection_0 but passed with the
        // activity_setting id arrives here and throws, because equals needs the whole string to
        // match, not a prefix.
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // Value 36. Reached only through its own layout id, never through the activity_setting id,
        // since the SparseIntArray lookup is on exact keys.
        case  LAYOUT_ACTIVITYSETTINGDISPLAYCONNECTION: {
          if ("layout/activity_setting_display_connection_0".equals(tag)) {
            return new ActivitySettingDisplayConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_display_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTPAGE: {
          if ("layout/activity_support_page_0".equals(tag)) {
            return new ActivitySupportPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMOFUSEANDPOLICY: {
          if ("layout/activity_term_of_use_and_policy_0".equals(tag)) {
            return new ActivityTermOfUseAndPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_term_of_use_and_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTIONDETAIL: {
          if ("layout/activity_transaction_detail_0".equals(tag)) {
            return new ActivityTransactionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transaction_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWPREMIUMMASTERCARDDETAIL: {
          if ("layout/activity_webview_premium_master_card_detail_0".equals(tag)) {
            return new ActivityWebviewPremiumMasterCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_premium_master_card_detail is invalid. Received: " + tag);
        }
        // Value 41, the first adapter_ layout. Adapter layouts take the same single-view path as
        // activity layouts; nothing in the switch treats them differently.
        case  LAYOUT_ADAPTERCATEGORY: {
          if ("layout/adapter_category_0".equals(tag)) {
            return new AdapterCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDAVINCITRANSACTION: {
          if ("layout/adapter_davinci_transaction_0".equals(tag)) {
            return new AdapterDavinciTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_davinci_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFRIENDLIST: {
          if ("layout/adapter_friend_list_0".equals(tag)) {
            return new AdapterFriendListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_friend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFUNDERLIST: {
          if ("layout/adapter_funder_list_0".equals(tag)) {
            return new AdapterFunderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_funder_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERKONNECTZONE: {
          if ("layout/adapter_konnect_zone_0".equals(tag)) {
            return new AdapterKonnectZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_konnect_zone is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMYCART: {
          if ("layout/adapter_my_cart_0".equals(tag)) {
            return new AdapterMyCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_my_cart is invalid. Received: " + tag);
        }
        // Value 47. Example: the adapter_note id gives 47. A null tag throws RuntimeException
        // before this case is reached, and a tag of layout/adapter_note_0 returns a new
        // AdapterNoteBindingImpl.
        case  LAYOUT_ADAPTERNOTE: {
          if ("layout/adapter_note_0".equals(tag)) {
            return new AdapterNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPARTNERLIST: {
          if ("layout/adapter_partner_list_0".equals(tag)) {
            return new AdapterPartnerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_partner_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPICTURELIST: {
          if ("layout/adapter_picture_list_0".equals(tag)) {
            return new AdapterPictureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_picture_list is invalid. Received: " + tag);
        }
        // Value 50. adapter_product_item and item_product (120) are separate layouts; each case
        // builds only its own binding class.
        case  LAYOUT_ADAPTERPRODUCTITEM: {
          if ("layout/adapter_product_item_0".equals(tag)) {
            return new AdapterProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPROJECTITEM: {
          if ("layout/adapter_project_item_0".equals(tag)) {
            return new AdapterProjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_project_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPROJECTLIST: {
          if ("layout/adapter_project_list_0".equals(tag)) {
            return new AdapterProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_project_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERREDEEMPOINT: {
          if ("layout/adapter_redeem_point_0".equals(tag)) {
            return new AdapterRedeemPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_redeem_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERREDEEMABLELOCATIONLIST: {
          if ("layout/adapter_redeemable_location_list_0".equals(tag)) {
            return new AdapterRedeemableLocationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_redeemable_location_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTRANSACTION: {
          if ("layout/adapter_transaction_0".equals(tag)) {
            return new AdapterTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_transaction is invalid. Received: " + tag);
        }
        // Value 56. The case is chosen by the number from the table, not by the tag; the tag only
        // confirms it. A view tagged layout/cause_history_item_0 but passed with another known
        // layout id therefore throws from that other layout's case.
        case  LAYOUT_CAUSEHISTORYITEM: {
          if ("layout/cause_history_item_0".equals(tag)) {
            return new CauseHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cause_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTDESCRIPTIONITEM: {
          if ("layout/chart_description_item_0".equals(tag)) {
            return new ChartDescriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTUBOFFERROW: {
          if ("layout/content_stub_offer_row_0".equals(tag)) {
            return new ContentStubOfferRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stub_offer_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTVALIDQUALIFIERROW: {
          if ("layout/content_valid_qualifier_row_0".equals(tag)) {
            return new ContentValidQualifierRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_valid_qualifier_row is invalid. Received: " + tag);
        }
        // Value 60. As in every case, the tag test happens before the constructor, so no binding
        // object exists when the IllegalArgumentException is thrown.
        case  LAYOUT_DASHBOARDCONTENTFRAGMENT: {
          if ("layout/dashboard_content_fragment_0".equals(tag)) {
            return new DashboardContentFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_content_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTPOINTEXCHANGE: {
          if ("layout/dialog_select_point_exchange_0".equals(tag)) {
            return new DialogSelectPointExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_point_exchange is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTYOURLOCATION: {
          if ("layout/dialog_select_your_location_0".equals(tag)) {
            return new DialogSelectYourLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_your_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DONATESUCCESSACTIVITY: {
          if ("layout/donate_success_activity_0".equals(tag)) {
            return new DonateSuccessActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for donate_success_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERTAIMENTHELPSTATUSDIALOG: {
          if ("layout/entertaiment_help_status_dialog_0".equals(tag)) {
            return new EntertaimentHelpStatusDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entertaiment_help_status_dialog is invalid. Received: " + tag);
        }
        // Value 65, for forgot_pin. Its tag layout/forgot_pin_0 is a different string from
        // layout/forgot_pin_activity_0, so each of the two similar layouts accepts only its own
        // tag.
        case  LAYOUT_FORGOTPIN: {
          if ("layout/forgot_pin_0".equals(tag)) {
            return new ForgotPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_pin is invalid. Received: " + tag);
        }
        // Value 66. ForgotPinActivityBindingImpl is built here and ForgotPinBindingImpl in the
        // case above. The tag test runs before the constructor, so it would not catch the two
        // constructors being swapped; each would then bind the other layout's views.
        case  LAYOUT_FORGOTPINACTIVITY: {
          if ("layout/forgot_pin_activity_0".equals(tag)) {
            return new ForgotPinActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_pin_activity is invalid. Received: " + tag);
        }
        // Value 67, the first of the fragment_ layouts.
        case  LAYOUT_FRAGMENTC2FCAUSELIST: {
          if ("layout/fragment_c2f_cause_list_0".equals(tag)) {
            return new FragmentC2fCauseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_c2f_cause_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARTNEW: {
          if ("layout/fragment_cart_new_0".equals(tag)) {
            return new FragmentCartNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAUSEDETAIL: {
          if ("layout/fragment_cause_detail_0".equals(tag)) {
            return new FragmentCauseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cause_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTAIRPAY: {
          if ("layout/fragment_checkout_airpay_0".equals(tag)) {
            return new FragmentCheckoutAirpayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_airpay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMDONATE: {
          if ("layout/fragment_confirm_donate_0".equals(tag)) {
            return new FragmentConfirmDonateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_donate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMPAYMENT: {
          if ("layout/fragment_confirm_payment_0".equals(tag)) {
            return new FragmentConfirmPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMATIONWITHDRAWCARD: {
          if ("layout/fragment_confirmation_withdraw_card_0".equals(tag)) {
            return new FragmentConfirmationWithdrawCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirmation_withdraw_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTIONAUDIENCES: {
          if ("layout/fragment_connection_audiences_0".equals(tag)) {
            return new FragmentConnectionAudiencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connection_audiences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTIONREQUESTS: {
          if ("layout/fragment_connection_requests_0".equals(tag)) {
            return new FragmentConnectionRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connection_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTIONSENDREQUEST: {
          if ("layout/fragment_connection_send_request_0".equals(tag)) {
            return new FragmentConnectionSendRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connection_send_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPREMIUMCARDSUCCESS: {
          if ("layout/fragment_create_premium_card_success_0".equals(tag)) {
            return new FragmentCreatePremiumCardSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_premium_card_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCURRENTPROJECT: {
          if ("layout/fragment_current_project_0".equals(tag)) {
            return new FragmentCurrentProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_current_project is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERAMOUNTINCOMMGK: {
          if ("layout/fragment_enter_amount_incomm_gk_0".equals(tag)) {
            return new FragmentEnterAmountIncommGkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_amount_incomm_gk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERAMOUNTWITHDRAWCARD: {
          if ("layout/fragment_enter_amount_withdraw_card_0".equals(tag)) {
            return new FragmentEnterAmountWithdrawCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_amount_withdraw_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCHANGEPOINT: {
          if ("layout/fragment_exchange_point_0".equals(tag)) {
            return new FragmentExchangePointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDEDPROJECT: {
          if ("layout/fragment_funded_project_0".equals(tag)) {
            return new FragmentFundedProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_funded_project is invalid. Received: " + tag);
        }
        // Values 83 and 84 are two layouts whose names differ only in the last word, review and
        // success; their tags differ the same way, so a root with the review tag throws if passed
        // with the success id.
        case  LAYOUT_FRAGMENTGIFTCARDSENDFRIENDREVIEW: {
          if ("layout/fragment_giftcard_send_friend_review_0".equals(tag)) {
            return new FragmentGiftcardSendFriendReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_giftcard_send_friend_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIFTCARDSENDFRIENDSUCCESS: {
          if ("layout/fragment_giftcard_send_friend_success_0".equals(tag)) {
            return new FragmentGiftcardSendFriendSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_giftcard_send_friend_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGKINFO: {
          if ("layout/fragment_gk_info_0".equals(tag)) {
            return new FragmentGkInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gk_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGKPAYMENT: {
          if ("layout/fragment_gk_payment_0".equals(tag)) {
            return new FragmentGkPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gk_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGKSELECTFRIEND: {
          if ("layout/fragment_gk_select_friend_0".equals(tag)) {
            return new FragmentGkSelectFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gk_select_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGKTERMCONDITIONS: {
          if ("layout/fragment_gk_term_conditions_0".equals(tag)) {
            return new FragmentGkTermConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gk_term_conditions is invalid. Received: " + tag);
        }
        // Value 89. The exception message names the layout written for this case, so a crash
        // report shows which case rejected the tag, and the received text can be compared with
        // layout/fragment_input_amount_0.
        case  LAYOUT_FRAGMENTINPUTAMOUNT: {
          if ("layout/fragment_input_amount_0".equals(tag)) {
            return new FragmentInputAmountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_amount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITELEFTMENU: {
          if ("layout/fragment_invite_left_menu_0".equals(tag)) {
            return new FragmentInviteLeftMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_left_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETGIFTCARDTAB: {
          if ("layout/fragment_market_gift_card_tab_0".equals(tag)) {
            return new FragmentMarketGiftCardTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_gift_card_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETLIST: {
          if ("layout/fragment_market_list_0".equals(tag)) {
            return new FragmentMarketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPINCHANGEMASTERCARD: {
          if ("layout/fragment_new_pin_change_master_card_0".equals(tag)) {
            return new FragmentNewPinChangeMasterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_pin_change_master_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERDETAIL: {
          if ("layout/fragment_offer_detail_0".equals(tag)) {
            return new FragmentOfferDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERHELPMENU: {
          if ("layout/fragment_offer_help_menu_0".equals(tag)) {
            return new FragmentOfferHelpMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_help_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERS: {
          if ("layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPALMIDSCAN: {
          if ("layout/fragment_palm_id_scan_0".equals(tag)) {
            return new FragmentPalmIdScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_palm_id_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if ("layout/fragment_products_0".equals(tag)) {
            return new FragmentProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_products is invalid. Received: " + tag);
        }
        // Value 99. A root tagged layout/adapter_project_list_0 passed with the
        // fragment_project_list id throws here, since only the fragment_ string is accepted for
        // this case.
        case  LAYOUT_FRAGMENTPROJECTLIST: {
          if ("layout/fragment_project_list_0".equals(tag)) {
            return new FragmentProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMHISTORY: {
          if ("layout/fragment_redeem_history_0".equals(tag)) {
            return new FragmentRedeemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_history is invalid. Received: " + tag);
        }
        // Value 101. Only the exact string layout/fragment_scan_0 is accepted; tags of the longer
        // fragment_scan_ layouts, such as fragment_scan_to_pay, differ and throw here if passed
        // with this id.
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout/fragment_scan_0".equals(tag)) {
            return new FragmentScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANFACEQ5ID: {
          if ("layout/fragment_scan_face_q5id_0".equals(tag)) {
            return new FragmentScanFaceQ5idBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_face_q5id is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANTOPAY: {
          if ("layout/fragment_scan_to_pay_0".equals(tag)) {
            return new FragmentScanToPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANTOWITHDRAWCARD: {
          if ("layout/fragment_scan_to_withdraw_card_0".equals(tag)) {
            return new FragmentScanToWithdrawCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_to_withdraw_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOTREDETAIL: {
          if ("layout/fragment_stotre_detail_0".equals(tag)) {
            return new FragmentStotreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stotre_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBCATEGORYOFFER: {
          if ("layout/fragment_sub_category_offer_0".equals(tag)) {
            return new FragmentSubCategoryOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_category_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBMITPREMIUMMASTERCARD: {
          if ("layout/fragment_submit_premium_master_card_0".equals(tag)) {
            return new FragmentSubmitPremiumMasterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_submit_premium_master_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTIONHISTORYLEFTMENU: {
          if ("layout/fragment_transaction_history_left_menu_0".equals(tag)) {
            return new FragmentTransactionHistoryLeftMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_history_left_menu is invalid. Received: " + tag);
        }
        // Value 109. Example: the fragment_type id gives 109, and the tag layout/fragment_type_0
        // returns FragmentTypeBindingImpl. A tag of just fragment_type, without the layout/ prefix
        // and _0 suffix, is not null, so it passes the null check and throws
        // IllegalArgumentException here.
        case  LAYOUT_FRAGMENTTYPE: {
          if ("layout/fragment_type_0".equals(tag)) {
            return new FragmentTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFICATIONPREMIUMMASTERCARD: {
          if ("layout/fragment_verification_premium_master_card_0".equals(tag)) {
            return new FragmentVerificationPremiumMasterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verification_premium_master_card is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMASTERCARDNEW: {
          if ("layout/include_master_card_new_0".equals(tag)) {
            return new IncludeMasterCardNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_master_card_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEOFFERDETAILFOOTER: {
          if ("layout/include_offer_detail_footer_0".equals(tag)) {
            return new IncludeOfferDetailFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_offer_detail_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEOFFERDETAILHEADER: {
          if ("layout/include_offer_detail_header_0".equals(tag)) {
            return new IncludeOfferDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_offer_detail_header is invalid. Received: " + tag);
        }
        // Value 114, the first item_ layout, and item_filter_business_category is distinct from
        // activity_filter_business_category (7); each id reaches its own case.
        case  LAYOUT_ITEMFILTERBUSINESSCATEGORY: {
          if ("layout/item_filter_business_category_0".equals(tag)) {
            return new ItemFilterBusinessCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_business_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERPRODUCT: {
          if ("layout/item_filter_product_0".equals(tag)) {
            return new ItemFilterProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFTCARDHISTORY: {
          if ("layout/item_gift_card_history_0".equals(tag)) {
            return new ItemGiftCardHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_card_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFTCARDONLINE: {
          if ("layout/item_gift_card_online_0".equals(tag)) {
            return new ItemGiftCardOnlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_card_online is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERCATEGORY: {
          if ("layout/item_offer_category_0".equals(tag)) {
            return new ItemOfferCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offer_category is invalid. Received: " + tag);
        }
        // Value 119. item_offers and fragment_offers (96) each accept only their own tag, so a
        // root inflated from one cannot be bound with the other's id.
        case  LAYOUT_ITEMOFFERS: {
          if ("layout/item_offers_0".equals(tag)) {
            return new ItemOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCT: {
          if ("layout/item_product_0".equals(tag)) {
            return new ItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBCATEGORY: {
          if ("layout/item_sub_category_0".equals(tag)) {
            return new ItemSubCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTENTINVITE: {
          if ("layout/layout_content_invite_0".equals(tag)) {
            return new LayoutContentInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_content_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKETDETAILFRAGMENT: {
          if ("layout/market_detail_fragment_0".equals(tag)) {
            return new MarketDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for market_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERITEMROW: {
          if ("layout/offer_item_row_0".equals(tag)) {
            return new OfferItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offer_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERUPDATEWALLETPIN: {
          if ("layout/pager_update_wallet_pin_0".equals(tag)) {
            return new PagerUpdateWalletPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_update_wallet_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMDETAILFRAGMENT: {
          if ("layout/program_detail_fragment_0".equals(tag)) {
            return new ProgramDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMLISTFRAGMENT: {
          if ("layout/program_list_fragment_0".equals(tag)) {
            return new ProgramListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_list_fragment is invalid. Received: " + tag);
        }
        // Value 128. program_list_item differs from program_list_fragment only in the last word;
        // both the number and the tag keep them apart.
        case  LAYOUT_PROGRAMLISTITEM: {
          if ("layout/program_list_item_0".equals(tag)) {
            return new ProgramListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTPROGRAMINFOFRAGMENT: {
          if ("layout/request_program_info_fragment_0".equals(tag)) {
            return new RequestProgramInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_program_info_fragment is invalid. Received: " + tag);
        }
        // Value 130, the last case. A layout added to the table without a case here would get its
        // number from the lookup, match no case, and fall through to return null even for a
        // correctly tagged view.
        case  LAYOUT_SELECTTYPEINVITEFRIENDDIALOG: {
          if ("layout/select_type_invite_friend_dialog_0".equals(tag)) {
            return new SelectTypeInviteFriendDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_type_invite_friend_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table: every number the table can yield has a
    // case that returns or throws, so null from this method means the layout is unknown to this
    // mapper.
    return null;
  }

  /**
   * Takes several root views instead of one. It returns null for a null or empty array, then looks
   * up the id as the single-view method does and demands a tag on the first view, but its switch
   * holds no cases, so a known layout with a tagged first view also ends in null. Example: one
   * view tagged layout/activity_setting_0 with the activity_setting id gives 35, passes the tag
   * check, matches nothing and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below cannot throw for a null or empty array;
    // such input returns null even for a known layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view method, so exactly the same ids count as known, and unknown
    // ids give 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the remaining views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws here, so this method can throw even
        // though every path that does not throw returns null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Returned for every input that does not throw: null or empty arrays, unknown ids, and known
    // ids with a tagged first view.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a root view's tag string into a layout id, or
   * into 0 when the tag is null or not one of the 130 known strings. Example:
   * layout/adapter_category_0 gives the adapter_category layout id, while
   * layout/adapter_category_1 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null and so give 0; this early return only skips the
    // lookup, and it means a null tag never forces InnerLayoutIdLookup to initialize.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs the nested class's static initializer, which builds the
    // 130-entry map; later calls only do a hash lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional mixes Integer and int, so Java unboxes tmpVal; the null test must come
    // first, or an unknown tag would throw NullPointerException during unboxing instead of
    // yielding 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding id: for example 0 gives _all and 4 gives viewModel. Any
   * id outside 0 to 4, negatives included, gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No range check is needed: SparseArray.get searches its sorted keys and returns null when the
    // id is absent, and that null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, sized for exactly one entry and holding one newly created
   * mapper from the library's base adapters package, so callers never share a list instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name as this
    // class; importing it would clash with DataBinderMapperImpl here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding id names. As a nested static class it is initialized on first access to
   * sKeys, so the table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five puts below, so the backing arrays never need to grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to _all; ids 1 to 4 follow in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "position");
      sKeys.put(3, "premiumMasterCardViewModel");
      // Highest id is 4, so convertBrIdToString(5) finds no key and returns null.
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id map that getLayoutId reads. Being a nested class, it is
   * initialized on first use of sKeys, so the map is never built if getLayoutId is never called
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(130) rounds its table up to 256 buckets, whose default 0.75 load factor allows
     * 192 entries, so the 130 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(130);

    static {
      // Example: getLayoutId("layout/activity_buy_gift_kard_0") returns this layout id, which the
      // outer static block maps to 1, so the two lookups chain from tag to layout id to the first
      // switch case.
      sKeys.put("layout/activity_buy_gift_kard_0", R.layout.activity_buy_gift_kard);
      sKeys.put("layout/activity_buy_product_point_0", R.layout.activity_buy_product_point);
      sKeys.put("layout/activity_cause2fund_0", R.layout.activity_cause2fund);
      sKeys.put("layout/activity_change_pin_master_card_0", R.layout.activity_change_pin_master_card);
      sKeys.put("layout/activity_complete_withdraw_kk_to_bank_0", R.layout.activity_complete_withdraw_kk_to_bank);
      sKeys.put("layout/activity_exchange_point_0", R.layout.activity_exchange_point);
      sKeys.put("layout/activity_filter_business_category_0", R.layout.activity_filter_business_category);
      sKeys.put("layout/activity_filter_shopping_tab_0", R.layout.activity_filter_shopping_tab);
      // Keys are compared with String.equals after hashing, so the match is exact and
      // case-sensitive: layout/ACTIVITY_FILTER_TRANSACTION_0 would give 0.
      sKeys.put("layout/activity_filter_transaction_0", R.layout.activity_filter_transaction);
      sKeys.put("layout/activity_gift_card_send_friend_history_0", R.layout.activity_gift_card_send_friend_history);
      sKeys.put("layout/activity_gk_sucess_0", R.layout.activity_gk_sucess);
      sKeys.put("layout/activity_incomm_gk_detail_0", R.layout.activity_incomm_gk_detail);
      sKeys.put("layout/activity_invite_mail_0", R.layout.activity_invite_mail);
      sKeys.put("layout/activity_invite_select_contacts_0", R.layout.activity_invite_select_contacts);
      sKeys.put("layout/activity_konnect_zone_giftkard_0", R.layout.activity_konnect_zone_giftkard);
      sKeys.put("layout/activity_konnect_zone_list_0", R.layout.activity_konnect_zone_list);
      sKeys.put("layout/activity_kyc_notification_detail_0", R.layout.activity_kyc_notification_detail);
      sKeys.put("layout/activity_latest_transaction_0", R.layout.activity_latest_transaction);
      sKeys.put("layout/activity_master_card_0", R.layout.activity_master_card);
      sKeys.put("layout/activity_master_card_info_0", R.layout.activity_master_card_info);
      sKeys.put("layout/activity_offline_wire_tranfer_0", R.layout.activity_offline_wire_tranfer);
      sKeys.put("layout/activity_payment_method_0", R.layout.activity_payment_method);
      sKeys.put("layout/activity_photo_list_0", R.layout.activity_photo_list);
      sKeys.put("layout/activity_premium_mastercard_detail_0", R.layout.activity_premium_mastercard_detail);
      sKeys.put("layout/activity_program_list_0", R.layout.activity_program_list);
      sKeys.put("layout/activity_project_detail_0", R.layout.activity_project_detail);
      sKeys.put("layout/activity_project_list_0", R.layout.activity_project_list);
      sKeys.put("layout/activity_punch_card_term_conditions_0", R.layout.activity_punch_card_term_conditions);
      sKeys.put("layout/activity_q5id_authentication_0", R.layout.activity_q5id_authentication);
      sKeys.put("layout/activity_q5id_register_success_0", R.layout.activity_q5id_register_success);
      sKeys.put("layout/activity_q5id_starting_register_0", R.layout.activity_q5id_starting_register);
      sKeys.put("layout/activity_redeemable_locations_0", R.layout.activity_redeemable_locations);
      sKeys.put("layout/activity_resubmit_manual_kyc_0", R.layout.activity_resubmit_manual_kyc);
      sKeys.put("layout/activity_search_offer_0", R.layout.activity_search_offer);
      // The activity_setting key and the activity_setting_display_connection key below are
      // distinct strings, so each tag resolves only to its own layout id; HashMap matches the full
      // string, never a prefix.
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_display_connection_0", R.layout.activity_setting_display_connection);
      sKeys.put("layout/activity_support_page_0", R.layout.activity_support_page);
      sKeys.put("layout/activity_term_of_use_and_policy_0", R.layout.activity_term_of_use_and_policy);
      sKeys.put("layout/activity_transaction_detail_0", R.layout.activity_transaction_detail);
      sKeys.put("layout/activity_webview_premium_master_card_detail_0", R.layout.activity_webview_premium_master_card_detail);
      // layout/adapter_category_0 is also the exact string the adapter_category case in
      // getDataBinder accepts, so a tag that passes getLayoutId also passes that case.
      sKeys.put("layout/adapter_category_0", R.layout.adapter_category);
      sKeys.put("layout/adapter_davinci_transaction_0", R.layout.adapter_davinci_transaction);
      sKeys.put("layout/adapter_friend_list_0", R.layout.adapter_friend_list);
      sKeys.put("layout/adapter_funder_list_0", R.layout.adapter_funder_list);
      sKeys.put("layout/adapter_konnect_zone_0", R.layout.adapter_konnect_zone);
      sKeys.put("layout/adapter_my_cart_0", R.layout.adapter_my_cart);
      sKeys.put("layout/adapter_note_0", R.layout.adapter_note);
      sKeys.put("layout/adapter_partner_list_0", R.layout.adapter_partner_list);
      sKeys.put("layout/adapter_picture_list_0", R.layout.adapter_picture_list);
      sKeys.put("layout/adapter_product_item_0", R.layout.adapter_product_item);
      sKeys.put("layout/adapter_project_item_0", R.layout.adapter_project_item);
      sKeys.put("layout/adapter_project_list_0", R.layout.adapter_project_list);
      sKeys.put("layout/adapter_redeem_point_0", R.layout.adapter_redeem_point);
      sKeys.put("layout/adapter_redeemable_location_list_0", R.layout.adapter_redeemable_location_list);
      sKeys.put("layout/adapter_transaction_0", R.layout.adapter_transaction);
      // Example: getLayoutId("layout/cause_history_item_0") returns the cause_history_item id,
      // which the outer table maps to 56.
      sKeys.put("layout/cause_history_item_0", R.layout.cause_history_item);
      sKeys.put("layout/chart_description_item_0", R.layout.chart_description_item);
      sKeys.put("layout/content_stub_offer_row_0", R.layout.content_stub_offer_row);
      sKeys.put("layout/content_valid_qualifier_row_0", R.layout.content_valid_qualifier_row);
      sKeys.put("layout/dashboard_content_fragment_0", R.layout.dashboard_content_fragment);
      sKeys.put("layout/dialog_select_point_exchange_0", R.layout.dialog_select_point_exchange);
      sKeys.put("layout/dialog_select_your_location_0", R.layout.dialog_select_your_location);
      sKeys.put("layout/donate_success_activity_0", R.layout.donate_success_activity);
      sKeys.put("layout/entertaiment_help_status_dialog_0", R.layout.entertaiment_help_status_dialog);
      // If the same key string were put twice, HashMap.put would keep only the later layout id,
      // and the earlier layout would become unreachable through getLayoutId; forgot_pin and
      // forgot_pin_activity therefore keep separate keys.
      sKeys.put("layout/forgot_pin_0", R.layout.forgot_pin);
      sKeys.put("layout/forgot_pin_activity_0", R.layout.forgot_pin_activity);
      // Keys for the forty-four fragment_ layouts start here, in the same order as their constants
      // 67 to 110.
      sKeys.put("layout/fragment_c2f_cause_list_0", R.layout.fragment_c2f_cause_list);
      sKeys.put("layout/fragment_cart_new_0", R.layout.fragment_cart_new);
      sKeys.put("layout/fragment_cause_detail_0", R.layout.fragment_cause_detail);
      sKeys.put("layout/fragment_checkout_airpay_0", R.layout.fragment_checkout_airpay);
      sKeys.put("layout/fragment_confirm_donate_0", R.layout.fragment_confirm_donate);
      sKeys.put("layout/fragment_confirm_payment_0", R.layout.fragment_confirm_payment);
      sKeys.put("layout/fragment_confirmation_withdraw_card_0", R.layout.fragment_confirmation_withdraw_card);
      sKeys.put("layout/fragment_connection_audiences_0", R.layout.fragment_connection_audiences);
      sKeys.put("layout/fragment_connection_requests_0", R.layout.fragment_connection_requests);
      sKeys.put("layout/fragment_connection_send_request_0", R.layout.fragment_connection_send_request);
      sKeys.put("layout/fragment_create_premium_card_success_0", R.layout.fragment_create_premium_card_success);
      sKeys.put("layout/fragment_current_project_0", R.layout.fragment_current_project);
      sKeys.put("layout/fragment_enter_amount_incomm_gk_0", R.layout.fragment_enter_amount_incomm_gk);
      sKeys.put("layout/fragment_enter_amount_withdraw_card_0", R.layout.fragment_enter_amount_withdraw_card);
      sKeys.put("layout/fragment_exchange_point_0", R.layout.fragment_exchange_point);
      sKeys.put("layout/fragment_funded_project_0", R.layout.fragment_funded_project);
      sKeys.put("layout/fragment_giftcard_send_friend_review_0", R.layout.fragment_giftcard_send_friend_review);
      sKeys.put("layout/fragment_giftcard_send_friend_success_0", R.layout.fragment_giftcard_send_friend_success);
      sKeys.put("layout/fragment_gk_info_0", R.layout.fragment_gk_info);
      sKeys.put("layout/fragment_gk_payment_0", R.layout.fragment_gk_payment);
      sKeys.put("layout/fragment_gk_select_friend_0", R.layout.fragment_gk_select_friend);
      sKeys.put("layout/fragment_gk_term_conditions_0", R.layout.fragment_gk_term_conditions);
      sKeys.put("layout/fragment_input_amount_0", R.layout.fragment_input_amount);
      sKeys.put("layout/fragment_invite_left_menu_0", R.layout.fragment_invite_left_menu);
      sKeys.put("layout/fragment_market_gift_card_tab_0", R.layout.fragment_market_gift_card_tab);
      sKeys.put("layout/fragment_market_list_0", R.layout.fragment_market_list);
      sKeys.put("layout/fragment_new_pin_change_master_card_0", R.layout.fragment_new_pin_change_master_card);
      sKeys.put("layout/fragment_offer_detail_0", R.layout.fragment_offer_detail);
      sKeys.put("layout/fragment_offer_help_menu_0", R.layout.fragment_offer_help_menu);
      // layout/fragment_offers_0 and layout/item_offers_0 are separate keys, so each tag yields
      // its own layout id.
      sKeys.put("layout/fragment_offers_0", R.layout.fragment_offers);
      sKeys.put("layout/fragment_palm_id_scan_0", R.layout.fragment_palm_id_scan);
      sKeys.put("layout/fragment_products_0", R.layout.fragment_products);
      // The three project_list keys (activity_, adapter_, fragment_) each map to a different
      // layout id, matching the separate numbers 27, 52 and 99 in the outer table.
      sKeys.put("layout/fragment_project_list_0", R.layout.fragment_project_list);
      sKeys.put("layout/fragment_redeem_history_0", R.layout.fragment_redeem_history);
      // getLayoutId("layout/fragment_scan_0") finds this entry; the longer fragment_scan_ tags
      // below have their own keys and never fall back to this one.
      sKeys.put("layout/fragment_scan_0", R.layout.fragment_scan);
      sKeys.put("layout/fragment_scan_face_q5id_0", R.layout.fragment_scan_face_q5id);
      sKeys.put("layout/fragment_scan_to_pay_0", R.layout.fragment_scan_to_pay);
      sKeys.put("layout/fragment_scan_to_withdraw_card_0", R.layout.fragment_scan_to_withdraw_card);
      sKeys.put("layout/fragment_stotre_detail_0", R.layout.fragment_stotre_detail);
      sKeys.put("layout/fragment_sub_category_offer_0", R.layout.fragment_sub_category_offer);
      sKeys.put("layout/fragment_submit_premium_master_card_0", R.layout.fragment_submit_premium_master_card);
      sKeys.put("layout/fragment_transaction_history_left_menu_0", R.layout.fragment_transaction_history_left_menu);
      // Example: getLayoutId("layout/fragment_type_0") returns the fragment_type id, which the
      // outer table maps to 109; the bare string fragment_type returns 0.
      sKeys.put("layout/fragment_type_0", R.layout.fragment_type);
      sKeys.put("layout/fragment_verification_premium_master_card_0", R.layout.fragment_verification_premium_master_card);
      sKeys.put("layout/include_master_card_new_0", R.layout.include_master_card_new);
      sKeys.put("layout/include_offer_detail_footer_0", R.layout.include_offer_detail_footer);
      sKeys.put("layout/include_offer_detail_header_0", R.layout.include_offer_detail_header);
      sKeys.put("layout/item_filter_business_category_0", R.layout.item_filter_business_category);
      sKeys.put("layout/item_filter_product_0", R.layout.item_filter_product);
      sKeys.put("layout/item_gift_card_history_0", R.layout.item_gift_card_history);
      sKeys.put("layout/item_gift_card_online_0", R.layout.item_gift_card_online);
      sKeys.put("layout/item_offer_category_0", R.layout.item_offer_category);
      sKeys.put("layout/item_offers_0", R.layout.item_offers);
      sKeys.put("layout/item_product_0", R.layout.item_product);
      // Keys for the eight item_ layouts end here, matching constants 114 to 121.
      sKeys.put("layout/item_sub_category_0", R.layout.item_sub_category);
      sKeys.put("layout/layout_content_invite_0", R.layout.layout_content_invite);
      sKeys.put("layout/market_detail_fragment_0", R.layout.market_detail_fragment);
      sKeys.put("layout/offer_item_row_0", R.layout.offer_item_row);
      sKeys.put("layout/pager_update_wallet_pin_0", R.layout.pager_update_wallet_pin);
      sKeys.put("layout/program_detail_fragment_0", R.layout.program_detail_fragment);
      sKeys.put("layout/program_list_fragment_0", R.layout.program_list_fragment);
      // layout/program_list_item_0 and layout/program_list_fragment_0 are separate keys, so tags
      // differing only in the last word still resolve to different layout ids.
      sKeys.put("layout/program_list_item_0", R.layout.program_list_item);
      sKeys.put("layout/request_program_info_fragment_0", R.layout.request_program_info_fragment);
      // Last of the 130 keys. Each key here is also the tag its layout's switch case accepts, for
      // example layout/select_type_invite_friend_dialog_0 appears in both places; if one side
      // changes without the other, getLayoutId and getDataBinder disagree about that view.
      sKeys.put("layout/select_type_invite_friend_dialog_0", R.layout.select_type_invite_friend_dialog);
    }
  }
}
