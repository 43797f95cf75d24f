package ctrip.android.imkit.widget.gift;

/**
 * Told which member of the gift member list was tapped.
 */
public interface MemberItemClickInterface {
    void onClick(int position);
}
