/*
 * Holds tutorial article entries, each a title, a cover image link and a path, and supplies a
 * fixed list of ten of them. The path values are relative names of the form 教程/N.txt rather than
 * web addresses, so whatever opens an entry has to resolve them itself. Because the class is
 * Serializable, a whole entry can be placed in an Intent or Bundle extra.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleModel implements Serializable {
    public String title;
    public String img;
    /**
     * Holds a relative text file path such as 教程/3.txt, not a web link.
     */
    public String url;

    /**
     * Values are stored as given, and none is checked for null or format.
     */
    public ArticleModel(String title, String img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }

    /**
     * Builds a new ArrayList on every call, so a caller may sort or trim its list without
     * affecting other callers. The entries are ordered so that the Nth item points at file N.txt.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> dataList = new ArrayList<>();
        dataList.add(new ArticleModel(
                "照片怎么打印出来？保姆级别教程，看完就会！",
                "https://pics6.baidu.com/feed/83025aafa40f4bfb9ed0263d87ac04fdf6361843.jpeg@f_auto?token=f8f2d64e61a41dca7b37ded5b5ded58a",
                "教程/1.txt"
                ));
        dataList.add(new ArticleModel(
                "PS神技大揭秘：轻松将模糊照片变高清的详细教程",
                "https://pics0.baidu.com/feed/34fae6cd7b899e512f6b64ae8ff8543cc9950d15.jpeg@f_auto?token=1eae425efa74d29a7a08b7a198a7ea33",
                "教程/2.txt"
                ));
        dataList.add(new ArticleModel(
                "怎么编辑图片？6个方法教给你轻松编辑图片",
                "https://pics4.baidu.com/feed/a9d3fd1f4134970a0d0d3d7ff02a2ac4a6865d54.jpeg@f_auto?token=8959a516a9fa408c6abad2146c6f972d",
                "教程/3.txt"
                ));
        dataList.add(new ArticleModel(
                "照片换背景底色：5分钟搞定！",
                "https://pics2.baidu.com/feed/d000baa1cd11728b9a95cc081d4d5cc1c2fd2ca5.jpeg@f_auto?token=86b732e4daa35b494903562dcde23b19",
                "教程/4.txt"
                ));
        dataList.add(new ArticleModel(
                "怎么调照片的尺寸和像素大小？适合小白的四个方法",
                "https://pics1.baidu.com/feed/b58f8c5494eef01f5789f8410a9ef02bbd317d00.jpeg@f_auto?token=9fa6ad05aec010c0363861f434696ae1",
                "教程/5.txt"
                ));
        dataList.add(new ArticleModel(
                "怎么裁剪图片？超详细的五种裁剪图片方法！",
                "https://pics0.baidu.com/feed/d000baa1cd11728b279a1b094546f4c1c2fd2cab.jpeg@f_auto?token=6a32a0d034ecba3e5c72774d4a9129a4",
                "教程/6.txt"
                ));
        dataList.add(new ArticleModel(
                "如何编辑图片？6个方法教你编辑图片不再求人",
                "https://pics6.baidu.com/feed/faf2b2119313b07e53ceedba3ede822e97dd8c23.jpeg@f_auto?token=02489e734c2c65993b13619287bbb022",
                "教程/7.txt"
                ));
        dataList.add(new ArticleModel(
                "怎么裁剪图片？分享六个妙招搞定！",
                "https://pics0.baidu.com/feed/962bd40735fae6cdea9beb1af8f4e92a42a70f70.png@f_auto?token=4ff17774e9a00a63037203aa5e73523b",
                "教程/8.txt"
                ));
        dataList.add(new ArticleModel(
                "五款图片高清修复工具推荐：轻松拯救模糊照片，还原清晰质感\n",
                "https://pics5.baidu.com/feed/6f061d950a7b0208a387eb908b4172dc562cc89a.jpeg@f_auto?token=c1c4607d4f8a7bb3a2318b70ca97948a",
                "教程/9.txt"
                ));
        dataList.add(new ArticleModel(
                "什么软件能把图片变清晰？这6款修复软件快看过来",
                "https://pics3.baidu.com/feed/503d269759ee3d6d4b99e62501beed2c4e4ade33.jpeg@f_auto?token=b618253bb331bf440bfc1bebd4db6d6f",
                "教程/10.txt"
        ));
        return dataList;
    }
}
