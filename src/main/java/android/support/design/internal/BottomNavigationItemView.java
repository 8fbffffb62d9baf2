/*
 * Renders one bottom navigation entry as an icon above two text labels that share one title, sized
 * from the small and large text dimensions. Binding through a(j, int) copies the item's checkable,
 * checked, enabled, icon, title, id and description onto the view, and setChecked then places the
 * icon and picks which label shows and at what scale. shiftingMode and iconTintList are read
 * during that binding, so setShiftingMode takes effect on the next bind or setChecked call.
 * setIconTintList also reapplies the icon itself if an item is already bound.
 */
package android.support.design.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.b.a_2;
import android.support.v4.i.r;
import android.support.v7.view.menu.j;
import android.support.v7.view.menu.p;
import android.support.v7.widget.bj;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BottomNavigationItemView extends FrameLayout implements p.a
{
  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
  private final TextView largeLabel;
  private ImageView icon;
  /**
   * Stays -1 until setItemPosition is called; nothing in this view reads it.
   */
  private int itemPosition = -1;
  private final int iconMarginTop;
  private final int shiftAmount;
  private final float smallScale;
  private final float largeScale;
  private boolean shiftingMode;
  private ColorStateList iconTintList;
  private final TextView smallLabel;
  private j itemData;

  public BottomNavigationItemView(Context context)
  {
    this(context, null);
  }

  public BottomNavigationItemView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public BottomNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    Resources resources = getResources();
    int smallLabelTextSize = resources.getDimensionPixelSize(android.support.design.a.d.design_bottom_navigation_text_size);
    int largeLabelTextSize = resources.getDimensionPixelSize(android.support.design.a.d.design_bottom_navigation_active_text_size);
    this.iconMarginTop = resources.getDimensionPixelSize(android.support.design.a.d.design_bottom_navigation_margin);
    // With a 12 px small size and a 14 px large size, shiftAmount is -2, smallScale 14/12 ≈ 1.17
    // and largeScale 12/14 ≈ 0.86, so each scale turns one label's text size into the other's.
    this.shiftAmount = (smallLabelTextSize - largeLabelTextSize);
    this.smallScale = (1.0F * largeLabelTextSize / smallLabelTextSize);
    this.largeScale = (1.0F * smallLabelTextSize / largeLabelTextSize);
    // The layout is inflated into this view before the lookups below, which need its icon and
    // label children.
    LayoutInflater.from(context).inflate(android.support.design.a.h.design_bottom_navigation_item, this, true);
    setBackgroundResource(android.support.design.a.e.design_bottom_navigation_item_background);
    this.icon = findViewById(android.support.design.a.f.icon);
    this.smallLabel = findViewById(android.support.design.a.f.smallLabel);
    this.largeLabel = findViewById(android.support.design.a.f.largeLabel);
  }

  @Override
  public void a(j item, int type)
  {
    // itemData is stored first because onCreateDrawableState, reached through setCheckable and
    // setChecked, reads it to add the checked state.
    this.itemData = item;
    setCheckable(item.isCheckable());
    setChecked(item.isChecked());
    setEnabled(item.isEnabled());
    setIcon(item.getIcon());
    setTitle(item.getTitle());
    setId(item.getItemId());
    setContentDescription(item.getContentDescription());
    // bj.a receives this view together with the item's tooltip text.
    bj.a(this, item.getTooltipText());
  }

  @Override
  public boolean a()
  {
    return false;
  }

  @Override
  public j getItemData()
  {
    return this.itemData;
  }

  public int getItemPosition()
  {
    return this.itemPosition;
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace)
  {
    // One extra slot is requested so mergeDrawableStates has room for the checked state, which is
    // added only when the bound item is both checkable and checked.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if ((this.itemData != null) && (this.itemData.isCheckable()) && (this.itemData.isChecked()))
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    return drawableState;
  }

  public void setCheckable(boolean checkable)
  {
    refreshDrawableState();
  }

  public void setChecked(boolean checked)
  {
    LayoutParams layoutParams;
    // Pivots sit at the horizontal centre and on the text baseline, so scaling keeps each label
    // centred and on its baseline.
    this.largeLabel.setPivotX(this.largeLabel.getWidth() / 2);
    this.largeLabel.setPivotY(this.largeLabel.getBaseline());
    this.smallLabel.setPivotX(this.smallLabel.getWidth() / 2);
    this.smallLabel.setPivotY(this.smallLabel.getBaseline());
    // In shifting mode the small label is never shown; only the large label appears, and only for
    // the checked item.
    if (this.shiftingMode)
    {
      if (checked)
      {
        layoutParams = (LayoutParams)this.icon.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = this.iconMarginTop;
        this.icon.setLayoutParams(layoutParams);
        this.largeLabel.setVisibility(View.VISIBLE);
        this.largeLabel.setScaleX(1.0F);
        this.largeLabel.setScaleY(1.0F);
      }
      else
      {
        layoutParams = (LayoutParams)this.icon.getLayoutParams();
        // An unchecked item in shifting mode has its icon centred, and its label is hidden at half
        // scale.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = this.iconMarginTop;
        this.icon.setLayoutParams(layoutParams);
        this.largeLabel.setVisibility(View.INVISIBLE);
        this.largeLabel.setScaleX(0.5F);
        this.largeLabel.setScaleY(0.5F);
      }
      this.smallLabel.setVisibility(View.INVISIBLE);
    }
    else if (checked)
    {
      // With the -2 shiftAmount from the constructor example, an 8 px margin becomes 6 px, so the
      // icon moves up by the size difference when the active text is larger.
      layoutParams = (LayoutParams)this.icon.getLayoutParams();
      layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      layoutParams.topMargin = (this.iconMarginTop + this.shiftAmount);
      this.icon.setLayoutParams(layoutParams);
      this.largeLabel.setVisibility(View.VISIBLE);
      this.smallLabel.setVisibility(View.INVISIBLE);
      this.largeLabel.setScaleX(1.0F);
      this.largeLabel.setScaleY(1.0F);
      // The hidden small label is scaled to the large text size, and below the hidden large label
      // to the small size, so whichever label is invisible matches the visible one.
      this.smallLabel.setScaleX(this.smallScale);
      this.smallLabel.setScaleY(this.smallScale);
    }
    else
    {
      layoutParams = (LayoutParams)this.icon.getLayoutParams();
      layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      layoutParams.topMargin = this.iconMarginTop;
      this.icon.setLayoutParams(layoutParams);
      this.largeLabel.setVisibility(View.INVISIBLE);
      this.smallLabel.setVisibility(View.VISIBLE);
      this.largeLabel.setScaleX(this.largeScale);
      this.largeLabel.setScaleY(this.largeScale);
      this.smallLabel.setScaleX(1.0F);
      this.smallLabel.setScaleY(1.0F);
    }
    // refreshDrawableState rebuilds the state set through onCreateDrawableState, which reads
    // itemData's checked flag rather than the checked argument.
    refreshDrawableState();
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    this.smallLabel.setEnabled(enabled);
    this.largeLabel.setEnabled(enabled);
    this.icon.setEnabled(enabled);
    // When enabled, r.a gets a hand pointer icon built for this context; when disabled it gets
    // null.
    if (enabled)
      r.a(this, android.support.v4.i.p.a(getContext(), PointerIcon.TYPE_HAND));
    else
      r.a(this, (android.support.v4.i.p) null);
  }

  public void setIcon(Drawable drawable)
  {
    // A null drawable skips the copy and tint and simply clears the image.
    if (drawable != null)
    {
      // The icon is rebuilt from its constant state when one exists, so the mutate below works on
      // a fresh instance rather than the item's own; without a constant state the passed drawable
      // itself goes on.
      Drawable.ConstantState constantState = drawable.getConstantState();
      if (constantState != null)
        drawable = constantState.newDrawable();
      drawable = android.support.v4.c.a.a.f(drawable).mutate();
      android.support.v4.c.a.a.a(drawable, this.iconTintList);
    }
    this.icon.setImageDrawable(drawable);
  }

  public void setIconTintList(ColorStateList tint)
  {
    this.iconTintList = tint;
    // Reapplying the bound item's icon lets a new tint show at once; before any bind the tint is
    // only stored.
    if (this.itemData != null)
      setIcon(this.itemData.getIcon());
  }

  public void setItemBackground(int background)
  {
    Drawable backgroundDrawable;
    // A resource id of 0 means no background, so null is passed instead of loading a drawable.
    if (background == 0)
      backgroundDrawable = null;
    else
      backgroundDrawable = a_2.a(getContext(), background);
    r.a(this, backgroundDrawable);
  }

  public void setItemPosition(int position)
  {
    this.itemPosition = position;
  }

  public void setShiftingMode(boolean enabled)
  {
    this.shiftingMode = enabled;
  }

  public void setTextColor(ColorStateList color)
  {
    this.smallLabel.setTextColor(color);
    this.largeLabel.setTextColor(color);
  }

  public void setTitle(CharSequence title)
  {
    // Both labels hold the same title, since setChecked only swaps which one is visible.
    this.smallLabel.setText(title);
    this.largeLabel.setText(title);
  }
}
