package net.obtavex.nobb.battle;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.PersonalActivity;
import net.obtavex.nobb.ui.hall.FightActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

public class OldScreensTest extends Harness {
    @Test
    public void oldScreensOpen() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        Intent i = new Intent(main, FightActivity.class).putExtra("role", 1)
                .putExtra("data", JSON.parseObject(server.call("getSingleChatRoom", java.util.Map.of("roomid", 2)).getJSONArray("Data").getString(0), BattleData.class));
        ActivityController<FightActivity> fight = Robolectric.buildActivity(FightActivity.class, i).setup();
        waitUntil(() -> texts(fight.get().getWindow().getDecorView()).contains("张三加入了房间"));
        assertTrue(texts(fight.get().getWindow().getDecorView()).matches("(?s).*不会\n5票\n.*\n会\n3票\n.*"));
        fight.pause().stop().destroy();
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, new Intent(main, PersonalActivity.class)).setup().get();
        assertEquals("个人资料\n返回\n", texts(p.findViewById(R.id.baseTitle)));
    }
}
