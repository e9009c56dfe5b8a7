/*
 * Binds a list of feed entries into recycled list rows, choosing sizes, icons, text and counter
 * labels from each entry's media type and from whether the entry is an ItemHomeTimeLine. getView
 * inflates a row once, caches its child views in a Holder and wires every clickable view to that
 * Holder's single MyClickListener. Each later bind hands that listener the current item and
 * position. Clicks and read-more changes flow from MyClickListener to the OnTimelineClickListener
 * given to setOnTimelineClickListener, and none are delivered before one is set.
 * getFilteredResults builds a new list from the full data by media type, without changing what the
 * adapter shows.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.customcontrol.MultiLineEllipsizeTextView;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFeed;
import com.lantarex.item.ItemHomeTimeLine;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.ReadMoreController;
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list currently displayed; getCount, getItem and getView all read from it.
	 */
	private ArrayList<? extends ItemFeed> mData;
	/**
	 * Full list that getFilteredResults filters; the constructor points this and mData at the same
	 * list instance it receives.
	 */
	private ArrayList<? extends ItemFeed> mAllData;
	private OnTimelineClickListener mListener;

	/**
	 * Caches one inflated row's child views so a recycled row skips the findViewById calls; it is
	 * stored as the row's tag.
	 */
	private class Holder {
		RelativeLayout root;
		CircleImageView icon;
		TextView name;
		TextView status;
		TextView time;
		TextView location;
        RelativeLayout rlLocation;

		ImageView delete;
		RelativeLayout thumbnailHolder;
		ImageView thumbnail;
        LinearLayout ln_status;
		ImageView videoOverlay;
        FrameLayout imageThumbHolder;

		TextView like;
		TextView share;
		TextView comment;
		ImageView iconComment;
		ImageView iconLike;

		ImageView iconLikeHome;
		ImageView iconShareHome;

		RelativeLayout likeHolder;
		RelativeLayout shareHolder;
		RelativeLayout commentHolder;

		// for share link view
		TextView webLinkTitle;
		TextView webLinkDescription;
		TextView webLinkCopyRight;

        /**
         * One listener per row, shared by every clickable view in that row and pointed at the
         * current item on each bind.
         */
        MyClickListener mClickListener;

		public Holder() {
			mClickListener = new MyClickListener();
		}
	}

	/**
	 * Forwards row clicks and status-text ellipsize changes to the adapter's listener, reporting
	 * the item and position last given to setItemData.
	 */
	class MyClickListener implements View.OnClickListener, MultiLineEllipsizeTextView.EllipsizeListener {

		private ItemFeed itemData;
		private int mPosition;

		/**
		 * Must be called on every bind, because a recycled row's listener would otherwise keep
		 * reporting the item that row showed before.
		 */
		public void setItemData(ItemFeed item, int position) {
			itemData = item;
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				int id = v.getId();
				// Items without a news id ignore share and comment clicks
				if (itemData.getIdNews() == 0) {
					if (id != R.id.share_holder && id != R.id.comment_holder
							&& id != R.id.share && id != R.id.comment) {
						mListener.OnTimelineClick(v.getId(), itemData, mPosition);
					}
				} else { // If data is HomeTimeLine item
					// Items that do have a news id forward every click, but only when they are
					// ItemHomeTimeLine entries; other item types send nothing.
					if (itemData instanceof ItemHomeTimeLine) {
						mListener.OnTimelineClick(v.getId(), itemData, mPosition);
					}
				}
			}
		}

		@Override
		public void ellipsizeStateChanged(boolean state) {
			if (mListener != null) {
				if (state) {// enable read more
					itemData.setReadLess(false);
					itemData.setReadMore(true);
				} else {// disable read more
					if (itemData.isReadMore()) {
						itemData.setReadLess(true);
						itemData.setReadMore(false);
					}
				}
				mListener.OnEllipsized(itemData, itemData.isReadMore(),
						itemData.isReadLess());
			}
		}
	}

    /**
     * Card whose owner is compared with Constant.uid to decide whether non-home rows may show the
     * delete icon; it may be null.
     */
    private VSKard mItemBackkard;

	public FeedAdapter(Context context, Handler handler,
                       ArrayList<? extends ItemFeed> users,VSKard itemBackkard) {
		mContext = context;
		mData = users;
		mAllData = users;
        mItemBackkard = itemBackkard;
	}
	
	/**
	 * Receives the clicked view id with the row's item and position, and the read-more and
	 * read-less flags after each ellipsize change.
	 */
	public interface OnTimelineClickListener {
		void OnTimelineClick(int viewId, ItemFeed itemData, int postion);

		void OnEllipsized(ItemFeed itemData, boolean isReadMore,
				boolean isReadLess);

	}

	@Override
	public int getCount() {
		return mData.size();
	}

    @Override
    public ItemFeed getItem(int position) {
        if (mData != null && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemFeed item = mData.get(position);
        View view = convertView;
        Holder holder;
        // Only a fresh row is inflated and wired; the click listeners set here stay attached when
        // the row is reused, so later binds only refresh data and visibility.
        if (view == null) {
            view = View.inflate(mContext, R.layout.adapter_feed_home, null);
            holder = new Holder();
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            holder.icon = (CircleImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.location = (TextView) view.findViewById(R.id.location);
            holder.rlLocation = (RelativeLayout) view.findViewById(R.id.rl_location);

            holder.delete = (ImageView) view.findViewById(R.id.delete);
            holder.thumbnailHolder = (RelativeLayout) view
                    .findViewById(R.id.thumbnail_holder);
            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            holder.ln_status = (LinearLayout) view.findViewById(R.id.ln_status);
            holder.videoOverlay = (ImageView) view
                    .findViewById(R.id.video_overlay);

            holder.like = (TextView) view.findViewById(R.id.like);

            holder.share = (TextView) view.findViewById(R.id.share);
            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.iconComment = (ImageView) view
                    .findViewById(R.id.icon_comment);
            holder.iconLike = (ImageView) view.findViewById(R.id.icon_like);
            holder.iconLikeHome = (ImageView) view
                    .findViewById(R.id.icon_like_home);
            holder.iconShareHome = (ImageView) view
                    .findViewById(R.id.icon_share_home);
            holder.likeHolder = (RelativeLayout) view
                    .findViewById(R.id.like_holder);
            holder.commentHolder = (RelativeLayout) view
                    .findViewById(R.id.comment_holder);
            holder.shareHolder = (RelativeLayout) view
                    .findViewById(R.id.share_holder);

            // init share link web view parts
            holder.webLinkTitle = (TextView) view
                    .findViewById(R.id.web_link_title);
            holder.webLinkDescription = (TextView) view
                    .findViewById(R.id.web_link_description);
            holder.webLinkCopyRight = (TextView) view
                    .findViewById(R.id.web_link_copy_right);
            holder.imageThumbHolder = (FrameLayout) view.findViewById(R.id.image_thumb_holder);

            view.setTag(holder);

            holder.icon.setOnClickListener(holder.mClickListener);
            holder.name.setOnClickListener(holder.mClickListener);

            holder.root.setOnClickListener(holder.mClickListener);
            holder.like.setOnClickListener(holder.mClickListener);
            holder.comment.setOnClickListener(holder.mClickListener);
            holder.iconComment.setOnClickListener(holder.mClickListener);
            holder.share.setOnClickListener(holder.mClickListener);

            holder.likeHolder.setOnClickListener(holder.mClickListener);
            holder.shareHolder.setOnClickListener(holder.mClickListener);
            holder.commentHolder.setOnClickListener(holder.mClickListener);

            holder.iconLikeHome.setOnClickListener(holder.mClickListener);
            holder.iconShareHome.setOnClickListener(holder.mClickListener);

        } else {
            holder = (Holder) view.getTag();
        }
        Utils.overrideFont(holder.root, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.name, "fonts/Poppins-Bold.ttf");
        // An isLike value of exactly 1 picks the activated home like icon, while the status like
        // icon further down treats any value above 0 as liked.
        if (item.getIsLike() == 1) {
            // set like view
            GlideLoader.loadViewDrawable(
                    mContext, R.drawable.ic_activated_like,
                    holder.iconLikeHome);
        } else {
            GlideLoader.loadViewDrawable(
                    mContext, R.drawable.ic_like,
                    holder.iconLikeHome);
        }

        // Home entries with a real logo (not empty and not the literal text "null") get
        // dimen_15_30 side margins and a dimen_40_80 square icon; every other entry gets
        // dimen_5_10 margins and a dimen_20_40 icon.
        RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        boolean isHomeTimeLine = false;
        if (item instanceof ItemHomeTimeLine) {
            isHomeTimeLine = true;
            if (!TextUtils.isEmpty(((ItemHomeTimeLine) item).getLogo())
                    && !"null".equals(((ItemHomeTimeLine) item).getLogo())) {
                rootLp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15_30);
                rootLp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15_30);
                holder.root.setLayoutParams(rootLp);
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_40_80),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_40_80)));
            } else {
                rootLp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10);
                rootLp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10);
                holder.root.setLayoutParams(rootLp);
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40)));
            }
        } else {
            rootLp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10);
            rootLp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10);
            holder.root.setLayoutParams(rootLp);
            holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(
                    mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40)));
        }


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Device.getDeviceWidth());
        lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10);
        if (item.getMediaType() == 5 || item.getMediaType() == 6) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Media types 5 and 6 get a square dimen_100_200 thumbnail frame; every other type gets a
        // full-width frame as tall as the device is wide.
        int dimen = 0;
        if (item.getMediaType() == 5) {
            dimen = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_100_200);
            int dimenForLike = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40);
            FrameLayout.LayoutParams lpaddd = new FrameLayout.LayoutParams(dimen, dimen);
            holder.imageThumbHolder.setLayoutParams(lpaddd);
            FrameLayout.LayoutParams lpLike = new FrameLayout.LayoutParams(dimenForLike,dimenForLike);
            lpLike.gravity = Gravity.CENTER;

        } else if(item.getMediaType() == 6) {
            dimen = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_100_200);
            int dimenForLike = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20_40);
            FrameLayout.LayoutParams lpaddd = new FrameLayout.LayoutParams(dimen, dimen);
            holder.imageThumbHolder.setLayoutParams(lpaddd);
            FrameLayout.LayoutParams lpLike = new FrameLayout.LayoutParams(dimenForLike,dimenForLike);
            lpLike.gravity = Gravity.CENTER;
        }else {
            dimen = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70);
            FrameLayout.LayoutParams lpaddd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Device.getDeviceWidth());
            holder.imageThumbHolder.setLayoutParams(lpaddd);
            FrameLayout.LayoutParams lpLike = new FrameLayout.LayoutParams(dimen,dimen);
            lpLike.gravity = Gravity.CENTER;
        }

        // Home entries take their thumbnail from getThumbMedia, all others from getThumbnail.
        String urlMedia = "";
        if (isHomeTimeLine) {
            urlMedia = ((ItemHomeTimeLine) item).getThumbMedia();
        } else {
            urlMedia = item.getThumbnail();
        }
        GlideLoader.loadView(
                mContext, urlMedia,
                holder.thumbnail);

        // Sets the type icon, video overlay and thumbnail area: 0 hides the thumbnail, 1, 6 and 7
        // show it with the video overlay, 3 and 5 show it without. Types 2, 4 and unlisted values
        // leave these views as an earlier bind of the row set them.
        switch (item.getMediaType()) {
            case 0: // default status
                holder.icon.setImageResource(R.drawable.icon_status);
                holder.videoOverlay.setVisibility(View.GONE);
                holder.thumbnailHolder.setVisibility(View.GONE);
                break;
            case 1: // video
                holder.icon.setImageResource(R.drawable.backkard_identity_icon_video_active);
                holder.videoOverlay.setVisibility(View.VISIBLE);
                holder.thumbnailHolder.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                break;
            case 3:
            case 5: // picture
                holder.icon.setImageResource(R.drawable.backkard_identity_icon_photo);
                holder.videoOverlay.setVisibility(View.GONE);
                holder.thumbnailHolder.setVisibility(View.VISIBLE);
                break;
            case 6: // video link
            case 7: // video link
                holder.icon.setImageResource(R.drawable.backkard_identity_icon_video_active);
                holder.videoOverlay.setVisibility(View.VISIBLE);
                holder.thumbnailHolder.setVisibility(View.VISIBLE);
            default:
                break;
        }

        // Runs after the switch, so a home entry's logo replaces the type icon chosen there.
        if (isHomeTimeLine) {
            ItemHomeTimeLine homeTimeLineItem = (ItemHomeTimeLine) item;
            if (!TextUtils.isEmpty(homeTimeLineItem.getLogo())
                    && !"null".equals(homeTimeLineItem.getLogo())) {
                GlideLoader.loadView(
                        mContext, homeTimeLineItem.getLogo(),
                        holder.icon);
            }
        }

        // Names are parsed as HTML; a non-home entry with a non-blank repost name shows the
        // repost_from text, a space, then that name, and otherwise its card name.
        if (isHomeTimeLine) {
            holder.name.setText(Html.fromHtml(((ItemHomeTimeLine) item)
                    .getFullName()));
        } else {
            // repost
            if (!item.getRepostName().trim().equals("")) {
                String new_full_name = mContext.getResources().getString(
                        R.string.repost_from)
                        + " " + item.getRepostName();
                holder.name.setText(Html.fromHtml(new_full_name));
            } else {
                holder.name.setText(Html.fromHtml(item.getKardName()));
            }
        }

        // set location
        if (!item.getOptionalLocation().isEmpty()) {
            // A non-empty location is shown after a localized prefix; an empty one clears the text
            // and hides the view.
            holder.location.setText(mContext.getResources().getString(R.string.home_location_title_trade_prefix) +
                    item.getOptionalLocation());
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setText("");
            holder.location.setVisibility(View.GONE);
        }

        // Home entries describe themselves with getComment, other entries with getMediaDesc.
        String mediaDesc = Utils.convertTextToHTMLFormat(isHomeTimeLine ? ((ItemHomeTimeLine) item)
                .getComment() : item.getMediaDesc());

        // setup view for video link view
        holder.webLinkTitle.setVisibility(View.GONE);
        // These link fields and the status block are reset on every bind, since a recycled row may
        // still show them from an earlier type 5 or 6 entry.
        holder.webLinkDescription.setVisibility(View.GONE);
        holder.webLinkCopyRight.setVisibility(View.GONE);
        holder.ln_status.setVisibility(View.VISIBLE);

        // Types 5 and 6 show a link card: the location text becomes the title, the duration
        // becomes the third line, an empty description hides the whole status block, and the
        // status text is then taken from the item title.
        if (item.getMediaType() == 5 || item.getMediaType() == 6) {
            holder.location.setVisibility(View.GONE);
            if (!item.getOptionalLocation().equals("")) {
                holder.webLinkTitle.setText(item.getOptionalLocation());
                holder.webLinkTitle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mediaDesc)) {
                holder.webLinkDescription.setText(mediaDesc);
                holder.webLinkDescription.setVisibility(View.VISIBLE);
            }else{
                holder.ln_status.setVisibility(View.GONE);
            }
            if (!item.getDuration().equals("")) {
                holder.webLinkCopyRight.setText(item.getDuration());
                holder.webLinkCopyRight.setVisibility(View.VISIBLE);
            }
            mediaDesc = item.getTitle();
        }
        else if (!(item.getKeyType() == -2 || item.getKeyType() == -1)) {
            // Other entries whose key type is not -1 or -2 have the location view made visible
            // here, overriding the GONE set above when the location was empty.
            holder.location.setVisibility(View.VISIBLE);
        }


        // The location container is hidden on every bind.
        holder.rlLocation.setVisibility(View.GONE);

        mediaDesc = Utils.convertTextToHTMLFormat(mediaDesc);

        // Emoji are decoded before Linkify scans the text for web URLs, and the read-more
        // controller then limits the status to three lines with the read_more_announcer label.
        holder.status.setText(MediaRequestUtils.decodeEmoji(mediaDesc));
        Linkify.addLinks(holder.status, Linkify.WEB_URLS);
        ReadMoreController readMoreController = new ReadMoreController(mContext);
        readMoreController.makeTextViewResizable(holder.status,
                3, mContext.getResources().getString(R.string.read_more_announcer), true);

        // set like, comment, share value
        int likeNumber = 0;
        // Home entries read counts from getCountLike and getCountResponse, others from
        // getNumberOfLike and getNumberOfComment.
        if (isHomeTimeLine) {
            likeNumber = ((ItemHomeTimeLine) item).getCountLike();
        } else {
            likeNumber = item.getNumberOfLike();
        }

        String likeFormat = "";
        // Only counts above 1 use the plural format, so 0 and 1 both use the single one; for
        // example, 3 likes are formatted with format_multiple_like and the number 3.
        if (likeNumber > 1) {
            likeFormat = mContext.getResources().getString(R.string.format_multiple_like);
        } else {
            likeFormat = mContext.getResources().getString(R.string.format_single_like);
        }
        holder.like.setText(String.format(likeFormat, likeNumber));

        int commentNumber = 0;
        if (isHomeTimeLine) {
            commentNumber = ((ItemHomeTimeLine) item).getCountResponse();
        } else {
            commentNumber = item.getNumberOfComment();
        }
        String commentFormat = "";
        if (commentNumber > 1) {
            commentFormat = mContext.getResources().getString(
                    R.string.format_multiple_comment);
        } else {
            commentFormat = mContext.getResources().getString(
                    R.string.format_single_comment);
        }

        holder.comment.setText(String.format(commentFormat, commentNumber));

        String shareFormat = "";
        // Share counts follow the same rule and always come from getCountRepost.
        if (item.getCountRepost() > 1) {
            shareFormat = mContext.getResources().getString(
                    R.string.format_multiple_share);
        } else {
            shareFormat = mContext.getResources().getString(
                    R.string.format_single_share);
        }
        holder.share.setText(String.format(shareFormat, item.getCountRepost()));

        // A failed date conversion clears the time and is logged, so one bad date does not stop the row from
        // binding.
        try {
            String localTime = "";
            // Home entries convert getDatecreated, others getPostDate, each together with the
            // item's server time.
            if (item instanceof ItemHomeTimeLine) {
                localTime = Utils
                        .getLocalTimeByTimeZone(item.getTimeServer(),
                                ((ItemHomeTimeLine) item)
                                        .getDatecreated());
            } else {
                localTime = Utils.getLocalTimeByTimeZone(
                        item.getTimeServer(), item.getPostDate());
            }
            holder.time.setText(localTime);
        } catch (Exception e) {
            holder.time.setText("");
            e.printStackTrace();
        }

        if (item.getIsLike() > 0) {
            GlideLoader.loadViewDrawable(
                    mContext, R.drawable.backkard_identity_icon_status_liked,
                    holder.iconLike);
        } else {
            // set like view
            GlideLoader.loadViewDrawable(
                    mContext, R.drawable.backkard_identity_icon_status_like,
                    holder.iconLike);
        }
        // Keeps this row's clicks and ellipsize events tied to the item and position bound now.
        holder.mClickListener.setItemData(item, position);

        // if data is HomeTimeLine item
        if (isHomeTimeLine) {
            // Home entries without a news id hide all three counters; with a news id they show
            // like and comment, and the share holder is hidden for key types -1 and -2.
            if (item.getIdNews() == 0) {
                holder.like.setVisibility(View.GONE);
                holder.comment.setVisibility(View.GONE);
                holder.share.setVisibility(View.GONE);
            } else {
                ItemHomeTimeLine homeItem = (ItemHomeTimeLine) item;
                if (homeItem.getKey_type() == -2 || homeItem.getKey_type() == -1) {
                    holder.like.setVisibility(View.VISIBLE);
                    holder.comment.setVisibility(View.VISIBLE);
                    holder.shareHolder.setVisibility(View.GONE);
                } else {
                    // If is current Kard - Donot can share post for
                    // current kard
                    if (item.getFkKard() == Constant.idKard) {
                        holder.like.setVisibility(View.VISIBLE);
                        holder.comment.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.VISIBLE);
                        holder.shareHolder.setVisibility(View.GONE);
                    } else {
                        holder.like.setVisibility(View.VISIBLE);
                        holder.comment.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.VISIBLE);
                        holder.shareHolder.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // If data is not HomeTimeLine item
            holder.like.setVisibility(View.VISIBLE);
            holder.comment.setVisibility(View.VISIBLE);
            holder.share.setVisibility(View.VISIBLE);
            // if kard is current kard -> don't repost
            if (item.getFkKard() == Constant.idKard) {
                holder.shareHolder.setVisibility(View.GONE);
            } else {
                holder.shareHolder.setVisibility(View.VISIBLE);
            }

            if (mItemBackkard != null) {
                if (mItemBackkard != null
                        && mItemBackkard.getFkUser() == Constant.uid) {
                    if (item.getMediaType() != 7)
                        holder.delete.setVisibility(View.VISIBLE);
                    else
                        holder.delete.setVisibility(View.GONE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        }
        // Whatever the branches above chose, every row ends with the share holder and the delete
        // icon hidden.
        holder.shareHolder.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        return view;
    }

	/**
	 * Returns a new list and leaves mData unchanged. A null, empty or "0" filter returns every
	 * item; otherwise an item is kept only when its media type as text equals s, so the String "3"
	 * keeps type 3 entries, and type 0 entries are never kept by a filter.
	 */
	public ArrayList<ItemFeed> getFilteredResults(CharSequence s) {
		ArrayList<ItemFeed> filteredKardItems = new ArrayList<ItemFeed>();
		if (s != null && !s.equals("") && !s.equals(""+"0")) {
			for (ItemFeed item : mAllData) {
				if (item.getMediaType() != 0) {
					if (("" + item.getMediaType()).equals(s)) {
						filteredKardItems.add(item);
					}
				}
			}
		} else {
			filteredKardItems.addAll(mAllData);
		}
		return filteredKardItems;
	}
	
	/**
	 * Until a listener is set, clicks are ignored and ellipsize changes do not update the items'
	 * read flags.
	 */
	public void setOnTimelineClickListener(OnTimelineClickListener listener) {
        mListener = listener;
    }
}
