package com.zendelio.module.common.utils;

import android.view.View;

/**
 * 뷰의 위치 정렬, 좌표 비교, 화면상의 좌표값 선언
 */
public class CcViewLocation
{
	/**
	 * Y좌표 기준으로 view1이 view2보다 위에 존재하는 상태에서 view1의 하단을 기준으로 했을때 view2의 하단까지 남은 높이 반환
	 * <pre>
	 *               +---------------------------------+
	 *               |                                 |
	 *               |             이 높이             |
	 *               |                                 |
	 * view1 ------  +                                 |
	 *               |  +--------------------------+   |
	 *               +--+                          +---+
	 *                  |                          |
	 * view2 ------     |                          |
	 *                  |                          |
	 *                  +--------------------------+
	 * </pre>
	 * 
	 * @param view1
	 * @param view2
	 */
	public int alignBottom(View view1, View view2)
	{
		// The result is view1's bottom minus view2's bottom, so it is negative when view1 ends
		// above view2.
		return getBottom(view1) - getBottom(view2);
	}

	/**
	 * View1의 왼쪽 X좌표 기준으로 view2와의 왼쪽 X좌표 거리 반환
	 * <pre>
	 *            result
	 *   view1    <-->                 view2
	 *  +------+  +------+           +------+
	 *  |      |  |      |           |      |
	 *  +------+  +------+           +------+
	 * </pre>
	 * @param view1
	 * @param view2
	 */
	public int alignLeft(View view1, View view2)
	{
		// Positive when view1 starts to the right of view2.
		return getLeft(view1) - getLeft(view2);
	}

	/**
	 * View1의 오른쪽 X좌표 기준으로 view2와의 오른쪽 X좌표 거리 반환
	 * <pre>
	 *                         result
	 *   view1                  <-->   view2
	 *  +------+   +------+           +------+
	 *  |      |   |      |           |      |
	 *  +------+   +------+           +------+
	 * </pre>
	 * @param view1
	 * @param view2
	 */
	public int alignRight(View view1, View view2)
	{
		return getRight(view1) - getRight(view2);
	}

	/**
	 * Y좌표 기준으로 view1이 view2보다 아래에 존재하는 상태에서 view1의 상단을 기준으로 했을때 view2의 상단까지 남은 높이 반환
	 * <pre>
	 *   view2 ------     +--------------------------+
	 *                    |                          |
	 *                    |                          |
	 *                    |                          |
	 *  view1 ------      +  +----------------------+--- 이 높이
	 *                +---+--+                      |
	 *                |   |  |                      |
	 *                |   |  +----------------------+
	 *                |   |
	 *                |   +----------------------+
	 *                +---|                      |
	 *                    |                      |
	 *                    +----------------------+
	 * </pre>
	 * 
	 * @param view1
	 * @param view2
	 */
	public int alignTop(View view1, View view2)
	{
		return getTop(view1) - getTop(view2);
	}

	/**
	 * view1의 중심좌표를 기준으로 view2의 중심좌표까지의 x, y좌표 차이 반환
	 * @param view1
	 * @param view2
	 */
	public int[] center(View view1, View view2)
	{
		int[] i1 = getCenter(view1);
		int[] i2 = getCenter(view2);

		// getCenter returns a fresh array, so subtracting in place shares no state.
		i1[0] -= i2[0];
		i1[1] -= i2[1];

		return i1;
	}

	/**
	 * view1의 중심X좌표 기준으로 view2의 중심X좌표까지의 거리 반환
	 * @param view1
	 * @param view2
	 */
	public int centerX(View view1, View view2)
	{
		return getCenterX(view1) - getCenterX(view2);
	}

	/**
	 * view1의 중심Y좌표 기준으로 view2의 중심Y좌표까지의 높이 반환
	 * @param view1
	 * @param view2
	 */
	public int centerY(View view1, View view2)
	{
		return getCenterY(view1) - getCenterY(view2);
	}

	/**
	 * 두 View가 포함관계에 있는지에 여부를 반환
	 * @see contains(View, View, boolean)
	 * @param view1
	 * @param view2
	 */
	public boolean contains(View view1, View view2)
	{
		return contains(view1, view2, false);
	}

	/**
	 * 가로축 기준으로 view1의 가로영역이 view2의 가로영역을 포함하는지에 여부를 반환
	 * @see containsX(View, View, boolean)
	 * @param view1
	 * @param view2
	 */
	public boolean containsX(View view1, View view2)
	{
		return containsX(view1, view2, false);
	}

	/**
	 * 세로축 기준으로 view1의 세로영역이 view2의 세로영역을 포함하는지에 여부를 반환
	 * @see containsY(View, View, boolean)
	 * @param view1
	 * @param view2
	 */
	public boolean containsY(View view1, View view2)
	{
		return containsY(view1, view2, false);
	}

	/**
	 * View의 하단 Y좌표를 반환
	 */
	public int getBottom(View view)
	{
		return getTop(view) + view.getHeight();
	}

	/**
	 * View의 정중앙 좌표를 배열에 담아 반환
	 */
	public int[] getCenter(View view)
	{
		int[] i = getLocation(view);
		// Integer halves are used, so a width of 5 adds 2.
		i[0] += view.getWidth() / 2;
		i[1] += view.getHeight() / 2;

		return i;
	}

	/**
	 * View의 중심가로 좌표를 반환
	 */
	public int getCenterX(View view)
	{
		return getLeft(view) + view.getWidth() / 2;
	}

	/**
	 * View의 중심세로 좌표를 반환
	 */
	public int getCenterY(View view)
	{
		return getTop(view) + view.getHeight() / 2;
	}

	/**
	 * View의 왼쪽 X좌표를 반환
	 */
	public int getLeft(View view)
	{
		return getLocation(view)[0];
	}

	/**
	 * Every position comes from getLocationOnScreen, so all results are absolute screen pixels.
	 * Each call returns a new array that callers may modify.
	 */
	int[] getLocation(View view)
	{
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		return location;
	}

	/**
	 * View의 오른쪽 X좌표를 반환
	 */
	public int getRight(View view)
	{
		return getLeft(view) + view.getWidth();
	}

	/**
	 * View의 시작 Y좌표를 반환
	 */
	public int getTop(View view)
	{
		return getLocation(view)[1];
	}

	/**
	 * View1의 하단을 기준으로 해서 View2의 높이를 적용시켰을때까지의 rawHeight 값
	 * @param view1
	 * @param view2
	 */
	public int toBottom(View view1, View view2)
	{
		// This equals view1's bottom minus view2's top. For example, bottoms of 500 and 300 with a
		// view2 height of 100 give 200 + 100 = 300.
		return alignBottom(view1, view2) + view2.getHeight();
	}

	/**
	 * View1을 기준으로 View2의 너비만큼 왼쪽으로 진행시킨 rawWidth 값
	 * @param view1
	 * @param view2
	 */
	public int toLeft(View view1, View view2)
	{
		// This equals view1's left minus view2's right. For example, lefts of 150 and 20 with a
		// view2 width of 100 give 30.
		return alignLeft(view1, view2) - view2.getWidth();
	}

	/**
	 * View1을 기준으로 View2의 너비만큼 오른쪽으로 진행시킨 rawWidth 값
	 * @param view1
	 * @param view2
	 */
	public int toRight(View view1, View view2)
	{
		// This equals view1's right minus view2's left.
		return alignRight(view1, view2) + view2.getWidth();
	}

	/**
	 * View1의 상단을 기준으로 해서 View2의 높이를 적용시켰을때까지의 rawHeight 값 
	 * @param view1
	 * @param view2
	 */
	public int toTop(View view1, View view2)
	{
		// This equals view1's top minus view2's bottom.
		return alignTop(view1, view2) - view2.getHeight();
	}

	/**
	 * 두 View가 겹치는 곳이 있는지 여부를 반환 (strict일 경우 View1이 View2를 감싸고 있는지 여부 반환)
	 * @param view1
	 * @param view2
	 * @param strict
	 */
	public boolean contains(View view1, View view2, boolean strict)
	{
		// Both axes must pass. In non-strict mode this means the spans of view1 and view2 overlap on
		// each axis.
		return containsX(view1, view2, strict) && containsY(view1, view2, strict);
	}

	/**
	 * view1의 가로영역이 view2의 가로영역을 포함하는지 포함하는지 여부 반환 (strict일 경우, view1이 view2의 왼쪽,오른쪽 포함해서 둘 다 해당되는 지 체크)
	 * @param view1
	 * @param view2
	 * @param strict
	 */
	public boolean containsX(View view1, View view2, boolean strict)
	{
		int l1 = getLeft(view1);
		int r1 = getRight(view1);

		int l2 = getLeft(view2);
		int r2 = getRight(view2);

		if (strict)
		{
			return l1 <= l2 && r1 >= r2;
		}
		else
		{
			// Non-strict is true when view2's span overlaps view1's span, and touching
			// edges count. A view2 extending past both sides passes: l1=10, r1=20, l2=0, r2=30
			// gives true.
			return l1 <= r2 && r1 >= l2;
		}
	}

	/**
	 * view1의 세로영역이 view2의 세로영역을 포함하는지 포함하는지 여부 반환 (strict일 경우, view1이 view2의 위쪽,아래쪽 포함해서 둘 다 해당되는 지 체크)
	 * @param view1
	 * @param view2
	 * @param strict
	 */
	public boolean containsY(View view1, View view2, boolean strict)
	{
		int t1 = getTop(view1);
		int b1 = getBottom(view1);

		int t2 = getTop(view2);
		int b2 = getBottom(view2);

		if (strict)
		{
			return t1 <= t2 && b1 >= b2;
		}
		else
		{
			// The same rule as containsX, applied to top and bottom.
			return t1 <= b2 && b1 >= t2;
		}
	}
}
