/*
 * Checks, under Robolectric, that the DBUtils caches give back what a parsed server reply held.
 * Each test parses JSON through Gson into the app's request and response beans, saves the parsed
 * data with a DBUtils save method and asserts on what the matching load method returns. The tests
 * check four behaviours. The list caches keep only the latest save. Home icons are read back by
 * their type string. Everyday exercises come back in reverse order of saving. Papers and random
 * tests are filtered by user and grade and updated through their idNum. Every DBUtils call depends
 * on openDatabase having run DBManger.init first.
 */
package com.mirivex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mirivex.bean.request.EnglistMouthExerciseBean;
import com.mirivex.bean.request.EnglistSelectBean;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.bean.request.HomeIndexBean;
import com.mirivex.bean.request.HomeNewsBean;
import com.mirivex.bean.request.MyMathListBean;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.response.ShijuanList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The caches that screens read when the network fails, written and read through DBUtils as the
 * screens call it, on the SQLite database that DBManger.init opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {

    /**
     * One Gson instance serves every reply call, since parsing keeps no state between tests.
     */
    private final Gson gson = new Gson();

    /**
     * Runs before each test, so every DBUtils call below finds DBManger set up on the Robolectric
     * application context.
     */
    @Before
    public void openDatabase() {
        DBManger.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Parses a server reply written with single quotes. */
    private <T> T reply(String json, Class<T> cls) {
        // Every single quote becomes a double quote before parsing, so the reply strings must not
        // hold an apostrophe as data.
        return gson.fromJson(json.replace('\'', '"'), cls);
    }

    /**
     * Each cache is saved twice, first with two rows and then with one. Reading back one row shows
     * that the second save replaced the first; appending would give 2 + 1 = 3.
     */
    @Test
    public void listCachesHoldTheLatestReply() {
        // The older reply has two items, one with only a title, so the size check of 1 fails if
        // any row from this save remains.
        DBUtils.saveHomeNews(reply("{'code':1,'data':[{'title':'old','nums':1,'html_url':'o'},{'title':'older'}]}",
                HomeNewsBean.class).getData());
        DBUtils.saveHomeNews(reply("{'code':1,'data':[{'title':'新闻','nums':12,'html_url':'http://n/1'}]}",
                HomeNewsBean.class).getData());
        // Every field the news row carries is checked, so a column lost on save or load shows up
        // here.
        List<HomeNewsBean.DataBean> news = DBUtils.loadHomeNews();
        assertEquals(1, news.size());
        assertEquals("新闻", news.get(0).getTitle());
        assertEquals(12, news.get(0).getNums());
        assertEquals("http://n/1", news.get(0).getHtml_url());

        DBUtils.saveExerciseTypes(reply("{'code':1,'data':{'slidelist':[{'title':'a'},{'title':'b'}]}}",
                EnglistSelectBean.class).getData().getSlidelist());
        DBUtils.saveExerciseTypes(reply("{'code':1,'data':{'slidelist':[{'id':5,'title':'听力','image':'i.png','time':'t'}]}}",
                EnglistSelectBean.class).getData().getSlidelist());
        List<EnglistSelectBean.DataBean.DataBeanItem> types = DBUtils.loadExerciseTypes();
        assertEquals(1, types.size());
        // getId returns a Long, so the expected value is boxed as a Long to match.
        assertEquals(Long.valueOf(5), types.get(0).getId());
        assertEquals("听力", types.get(0).getTitle());
        assertEquals("i.png", types.get(0).getImage());
        assertEquals("t", types.get(0).getTime());

        DBUtils.saveMouthExercises(reply("{'code':1,'data':[{'type':'1'},{'type':'2'}]}",
                EnglistMouthExerciseBean.class).getData());
        // numall 20 and numme 0 differ, so swapped columns or a dropped zero would both fail the
        // checks below.
        DBUtils.saveMouthExercises(reply("{'code':1,'data':[{'type':'3','title':'口语','numall':20,'numme':0,"
                + "'imgurl1':'a.png','imgurl2':'b.png','time':'t'}]}", EnglistMouthExerciseBean.class).getData());
        List<EnglistMouthExerciseBean.DataBean> mouths = DBUtils.loadMouthExercises();
        assertEquals(1, mouths.size());
        assertEquals("3", mouths.get(0).getType());
        assertEquals("口语", mouths.get(0).getTitle());
        assertEquals(20, mouths.get(0).getNumall());
        assertEquals(0, mouths.get(0).getNumme());
        assertEquals("b.png", mouths.get(0).getImgurl2());

        // The math list sits one level deeper, under data.list, so getData().getList() unwraps it
        // before saving.
        DBUtils.saveMathTechList(reply("{'code':1,'data':{'list':[{'title':'x'},{'title':'y'}]}}",
                MyMathListBean.class).getData().getList());
        DBUtils.saveMathTechList(reply("{'code':1,'data':{'list':[{'title':'技巧','time':'t','shiping':'v.mp4','num':4}]}}",
                MyMathListBean.class).getData().getList());
        List<MyMathListBean.DataBean.DataBeanItem> maths = DBUtils.loadMathTechList();
        assertEquals(1, maths.size());
        assertEquals("技巧", maths.get(0).getTitle());
        assertEquals("v.mp4", maths.get(0).getShiping());
        assertEquals(4, maths.get(0).getNum());
    }

    /**
     * Both icon lists share one cache, and the type string decides which load returns an item.
     * Type "2" holds the one liebiao entry, type "3" the two liebiao_yw entries, and "12", which
     * no item has, gives an empty list.
     */
    @Test
    public void homeIconsAreReadBackByType() {
        HomeIndexBean.DataBean data = reply("{'code':1,'data':{"
                + "'liebiao':[{'id':11,'type':'2','imgurl':'g.png','title':'听力','des':'d','nianji':'三年级','studynum':'8','mark':1}],"
                + "'liebiao_yw':[{'id':21,'type':'3','title':'古诗'},{'id':22,'type':'3','title':'美文'}]}}",
                HomeIndexBean.class).getData();
        // 与首页刷新时一样：先清空，再逐个列表保存；刷新两次不会重复
        for (int i = 0; i < 2; i++) {
            // Clearing first keeps a second pass from doubling the rows: after two passes type "3"
            // still holds 2, not 4.
            DBUtils.clearHomeIndexIcons();
            // The two lists are saved by separate calls, so saveHomeIndexIcons must add to what is
            // stored. If it replaced the stored rows, liebiao's icon would be gone once liebiao_yw
            // is saved.
            DBUtils.saveHomeIndexIcons(data.getLiebiao());
            DBUtils.saveHomeIndexIcons(data.getLiebiao_yw());
        }

        List<HomeIndexBean.DataBean.DataBeanItem2> general = DBUtils.loadHomeIndexIcons("2");
        assertEquals(1, general.size());
        HomeIndexBean.DataBean.DataBeanItem2 icon = general.get(0);
        assertEquals(Long.valueOf(11), icon.getId());
        assertEquals("g.png", icon.getImgurl());
        assertEquals("听力", icon.getTitle());
        assertEquals("d", icon.getDes());
        assertEquals("三年级", icon.getNianji());
        assertEquals("8", icon.getStudynum());
        assertEquals(1, icon.getMark());
        assertEquals(2, DBUtils.loadHomeIndexIcons("3").size());
        // No icon was saved with type "12", so the load returns an empty list rather than null.
        assertTrue(DBUtils.loadHomeIndexIcons("12").isEmpty());
    }

    /**
     * Rows go in as 1 and 2 from the reply, then 3 on its own. Loading returns 3, 2, 1, the
     * reverse of that order.
     */
    @Test
    public void everyDayExercisesComeBackNewestFirst() {
        // Only getData() reaches the cache; the reply's info object is not saved. Item 2 has only
        // id and content, and it must still be stored with its other fields absent.
        DBUtils.saveEveryDayExercises(reply("{'code':1,'info':{'title':'每日一练'},'data':["
                + "{'id':1,'content':'c1','url':'u1','image':'i1','y':'2024','m':'5','d':'1','c_content':'中1',"
                + "'web_url':'w1','playstate':0,'poster':'p1','color':'#fff'},{'id':2,'content':'c2'}]}",
                EveryDayExerciseBean.class).getData());
        // This row is built by the bean's constructor with playstate 1, unlike the reply's rows,
        // so the check on the first loaded item can tell which row came back.
        DBUtils.insertEveryDayExercise(new EveryDayExerciseBean.DataBean(3L, "c3", "u3", "i3", "2024", "5", "3", "中3",
                "w3", 1, "p3", "#000"));

        List<EveryDayExerciseBean.DataBean> list = DBUtils.loadEveryDayExercises();
        assertEquals(3, list.size());
        assertEquals(Long.valueOf(3), list.get(0).getId());
        assertEquals(1, list.get(0).getPlaystate());
        assertEquals(Long.valueOf(2), list.get(1).getId());
        // The oldest row, id 1, is last and carries every field, so each column is checked on it.
        EveryDayExerciseBean.DataBean first = list.get(2);
        assertEquals("c1", first.getContent());
        assertEquals("u1", first.getUrl());
        assertEquals("i1", first.getImage());
        assertEquals("2024", first.getY());
        assertEquals("5", first.getM());
        assertEquals("1", first.getD());
        assertEquals("中1", first.getC_content());
        assertEquals("w1", first.getWeb_url());
        assertEquals("p1", first.getPoster());
        assertEquals("#fff", first.getColor());
    }

    /**
     * Papers for grades 3 and 4 are saved for user 7, then changed by idNum and cleared by user
     * and grade. After each change the other grade's rows are checked to be unchanged.
     */
    @Test
    public void papersAreKeptPerUserAndGradeAndTakeScores() {
        for (int grade = 3; grade <= 4; grade++) {
            // 每个年级有自己的试卷（三年级 45、46，四年级 55、56）
            String json = "{'code':1,'data':[{'id':" + (grade * 10 + 15) + ",'title':'试卷一','type':1,'num':10,'show':1,"
                    + "'score':-1,'jilu_id':-1},{'id':" + (grade * 10 + 16) + ",'title':'试卷二','type':2,'num':5,'show':0,"
                    + "'score':-1,'jilu_id':-1}]}";
            // 与练习册页面一样：每张试卷记下 uid、年级和 idNum 后存入
            List<ShijuanList.DataBean> papers = reply(json, ShijuanList.class).getData();
            // idNum joins uid, grade and paper id as text: 7, 3 and 45 give "7345". Updates find a
            // paper by this key, so the same paper id under another grade or user gets a different
            // key.
            for (ShijuanList.DataBean paper : papers) {
                paper.setUid(7);
                paper.setSelectgrade(grade);
                paper.setIdNum("" + 7 + grade + paper.getId());
            }
            // Saved once per grade, so the cache must keep both grades' papers side by side.
            DBUtils.saveLessonExercises(papers);
        }

        // Only user 7's grade-3 papers, 45 and 46, come back, with 45 first.
        List<ShijuanList.DataBean> stored = DBUtils.loadLessonExercises(7, 3);
        assertEquals(2, stored.size());
        ShijuanList.DataBean paper = stored.get(0);
        assertEquals(Long.valueOf(45), paper.getId());
        assertEquals("试卷一", paper.getTitle());
        assertEquals(1, paper.getType());
        assertEquals(10, paper.getNum());
        assertEquals(1, paper.getShow());
        assertEquals(-1, paper.getScore());
        assertEquals("7345", paper.getIdNum());

        // 测评结果页交卷后：按 idNum 写入记录 id 和分数
        DBUtils.updateLessonExerciseState(88, 95, "7345");
        // updateLessonExerciseState puts its first argument into jilu_id and its second into
        // score: 88 and 95 for idNum 7345. Paper 46 and grade 4's paper 55 keep -1.
        assertEquals(95, DBUtils.loadLessonExercises(7, 3).get(0).getScore());
        assertEquals(88, DBUtils.loadLessonExercises(7, 3).get(0).getJilu_id());
        assertEquals(-1, DBUtils.loadLessonExercises(7, 3).get(1).getScore());
        assertEquals(-1, DBUtils.loadLessonExercises(7, 4).get(0).getScore());

        // 服务器 up_list 带回的新成绩
        DBUtils.updateLessonExercise(new ShijuanList.DataBean(46L, "试卷二", 2, 5, 0, 60, 89, 7, 3, "7346"));
        // The bean passed to updateLessonExercise has idNum 7346, and load shows score 60 on paper
        // 46.
        assertEquals(60, DBUtils.loadLessonExercises(7, 3).get(1).getScore());

        // 会员权限变化时清掉该用户该年级的试卷
        DBUtils.updateExerciseTypeState(7, 3);
        // updateExerciseTypeState(7, 3) empties user 7's grade-3 papers, while grade 4's two
        // papers remain.
        assertTrue(DBUtils.loadLessonExercises(7, 3).isEmpty());
        assertEquals(2, DBUtils.loadLessonExercises(7, 4).size());
    }

    @Test
    public void randomTestsAreKeptPerUserAndGradeAndTakeScores() {
        // Same sequence as for the papers, on the random-test cache. Tests are saved per grade for
        // user 7, then changed by idNum and cleared by user and grade.
        for (int grade = 3; grade <= 4; grade++) {
            // 每个年级有自己的模考（三年级 31、32，四年级 41、42）
            String json = "{'code':1,'data':[{'id':" + (grade * 10 + 1) + ",'title':'模考一','xuhao':1,'score':-1,'jilu_id':-1},"
                    + "{'id':" + (grade * 10 + 2) + ",'title':'模考二','xuhao':2,'score':-1,'jilu_id':-1}]}";
            // 与随机模考页面一样：记下 uid、年级和 idNum 后存入
            List<RandTestBean.DataBean> tests = reply(json, RandTestBean.class).getData();
            for (RandTestBean.DataBean test : tests) {
                test.setUid(7);
                test.setSelectgrade(grade);
                // The key has the same form as for papers: 7, 3 and 31 give "7331".
                test.setIdNum("" + 7 + grade + test.getId());
            }
            DBUtils.saveRandomTests(tests);
        }

        // Only grade 3's tests, 31 and 32, are returned for user 7, with 31 first.
        List<RandTestBean.DataBean> stored = DBUtils.loadRandomTests(7, 3);
        assertEquals(2, stored.size());
        RandTestBean.DataBean test = stored.get(0);
        assertEquals(Long.valueOf(31), test.getId());
        assertEquals("模考一", test.getTitle());
        assertEquals(1, test.getXuhao());
        assertEquals(-1, test.getJilu_id());
        assertEquals("7331", test.getIdNum());

        // 测评结果页交卷后：按 idNum 写入记录 id 和分数
        DBUtils.updateRandomTestState(77, 80, "7331");
        // The first argument, 77, lands in jilu_id and the second, 80, in score, only on idNum
        // 7331.
        assertEquals(80, DBUtils.loadRandomTests(7, 3).get(0).getScore());
        assertEquals(77, DBUtils.loadRandomTests(7, 3).get(0).getJilu_id());
        assertEquals(-1, DBUtils.loadRandomTests(7, 3).get(1).getScore());
        assertEquals(-1, DBUtils.loadRandomTests(7, 4).get(0).getScore());

        // 服务器 up_list 带回的新成绩
        DBUtils.updateRandomTest(new RandTestBean.DataBean(32L, "模考二", 2, 70, 78, 7, 3, "7332"));
        // updateRandomTest matches the bean by idNum 7332 and sets score 70 on test 32.
        assertEquals(70, DBUtils.loadRandomTests(7, 3).get(1).getScore());

        // 会员权限变化时清掉该用户该年级的模考
        DBUtils.updateEveryDayState(7, 3);
        // It is updateEveryDayState(7, 3) that empties grade 3's random tests here, leaving grade
        // 4's two.
        assertTrue(DBUtils.loadRandomTests(7, 3).isEmpty());
        assertEquals(2, DBUtils.loadRandomTests(7, 4).size());
    }
}
