package com.dortezo.android.common;

import android.content.Context;

import com.dortezo.android.common.api.model.HotCircle;
import com.dortezo.android.common.api.user.mileage.RouteMileageRequestResult;
import com.dortezo.android.common.db.HistorySearchDBHelper;
import com.dortezo.android.common.normal.PlateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, not a test (a plain "mvn test" leaves it out): a reply parser, the search
 * history store and the licence-plate lookup on sample input. Run: mvn test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();

		RouteMileageRequestResult mileage = new RouteMileageRequestResult();
		mileage.parseUser("{\"retcode\":\"1001\",\"return\":{\"val\":\"查询成功\",\"routes\":{\"route_num\":12,"
				+ "\"route_mileage\":345}}}", context);
		System.out.println("Mileage reply: success=" + mileage.isIfSucess() + ", message=" + mileage.getResultMsg()
				+ ", routes=" + mileage.getRoute_num() + ", km=" + mileage.getRoute_mileage());
		mileage.parseUser("{\"retcode\":\"1005\",\"return\":{\"val\":\"\"}}", context);
		System.out.println("Failed reply: success=" + mileage.isIfSucess() + ", message=" + mileage.getResultMsg());

		HistorySearchDBHelper history = new HistorySearchDBHelper(context);
		for (String place : new String[] { "西溪湿地", "滨江区", "西溪湿地", "杭州东站" }) {
			System.out.println("History add " + place + ": " + history.addLog(new HotCircle(place, "30.27", "120.15")));
		}
		for (HotCircle h : history.findAll()) {
			System.out.println("History: " + h.getName() + " (" + h.getLatitude() + ", " + h.getLongitude() + ")");
		}

		System.out.println("Plate provinces: " + String.join(" ", PlateUtil.getPlateNameArray()));
		System.out.println("Plate id of 浙: " + PlateUtil.getIdByName("浙") + ", name of 1: " + PlateUtil.getNameById(1));
	}
}
