package tienich360.com.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

public class JsonConvertTest {

	public static class Item {
		public String name;
		public int count;
	}

	public static class Box {
		public String title;
		public Integer size;
		public Boolean open;
		public Long stamp;
		public Double weight;
		public Item main;
		public ArrayList<Item> items;
		public int kept = 7;
		public boolean ready;
		public long total;
		public double rate;
	}

	@Test
	public void nestedObjectsListsAndScalarsAreFilledAndAbsentKeysKeepTheirDefaults() throws Exception {
		Box box = JsonConvert.DeserializeObject(Box.class, new JSONObject(
				"{\"title\":\"t\",\"size\":3,\"open\":true,\"stamp\":12345678901,\"main\":{\"name\":\"m\",\"count\":2},"
						+ "\"items\":[{\"name\":\"a\"},{\"name\":\"b\",\"count\":5}],\"extra\":1,"
						+ "\"ready\":true,\"total\":12345678901,\"rate\":1.5}"));
		assertEquals("t", box.title);
		assertEquals(Integer.valueOf(3), box.size);
		assertEquals(Boolean.TRUE, box.open);
		assertEquals(Long.valueOf(12345678901L), box.stamp);
		assertEquals("m", box.main.name);
		assertEquals(2, box.main.count);
		assertEquals(2, box.items.size());
		assertEquals("b", box.items.get(1).name);
		assertEquals(5, box.items.get(1).count);
		assertEquals(0, box.items.get(0).count);
		assertNull(box.weight);
		assertEquals(7, box.kept);
		assertEquals(true, box.ready);
		assertEquals(12345678901L, box.total);
		assertEquals(1.5, box.rate, 0);
	}

	@Test
	public void deserializeArrayAppendsToTheListItIsGivenOrANewOne() throws Exception {
		JSONArray array = new JSONArray("[{\"name\":\"a\"},{\"name\":\"b\"}]");
		ArrayList<Item> fresh = JsonConvert.DeserializeArray(Item.class, array, null);
		assertEquals(2, fresh.size());
		ArrayList<Item> appended = JsonConvert.DeserializeArray(Item.class, array, fresh);
		assertSame(fresh, appended);
		assertEquals(4, appended.size());
		assertEquals("b", appended.get(3).name);
	}
}
