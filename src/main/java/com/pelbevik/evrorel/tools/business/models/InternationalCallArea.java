/*
 * Holds a fixed, in-memory table of international dialling entries, each pairing a Chinese name,
 * an English name, a country calling code, an uppercase Latin spelling of the Chinese name and a
 * single index letter. getInternationalCallAreas builds the whole table from literals on every
 * call, using the six-argument constructor for each entry. The constructors only assign fields,
 * except that both code-taking ones trim the calling code. No state is shared between calls: each
 * caller gets its own list and its own entry objects.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain record whose fields are public and mutable, so callers read and write them directly.
 * Serializable works here because every field is a long or a String.
 */
public class InternationalCallArea implements Serializable {
	/**
	 * Numeric key given in each literal entry. In the built table the ids 0 to 237 each occur
	 * once, but they are not list positions: from index 46 onward the id differs from the index,
	 * because id 46 sits later, in the K group.
	 */
	public long id;
	/**
	 * Chinese display name, stored exactly as passed, including any surrounding whitespace.
	 */
	public String chinese;
	/**
	 * English name as passed; it may be the empty string, as in two entries of the table, so
	 * callers displaying it should not assume it has text.
	 */
	public String english;
	/**
	 * Calling code as digits only, with no plus sign or leading zeros, kept as a String. It is not
	 * unique: "7" appears four times and "1", "44", "33" and several others more than once, so a
	 * lookup by code can match several entries.
	 */
	public String areaCode;
	/**
	 * Uppercase Latin spelling of the Chinese name, for example "AFUHAN" for the first entry. Most
	 * values are letters only, but some keep parentheses, full-width brackets or a colon as given.
	 */
	public String completeSpelling;
	/**
	 * One uppercase letter; in every entry of the table it equals the first character of
	 * completeSpelling. The list is laid out in non-decreasing order of this letter, from A to Z
	 * with no I, O, Q, U or V group.
	 */
	public String capital;

	/**
	 * Returns a new ArrayList of 238 entries on each call, so a caller may sort, filter or modify
	 * it without affecting other callers. The cost is rebuilding every object each time; callers
	 * that need the table often may keep their own copy.
	 */
	public static List<InternationalCallArea> getInternationalCallAreas() {
		// Created with the default capacity; it grows as the 238 adds run.
		List<InternationalCallArea> list = new ArrayList<>();
		// Entries from here to id 19 form the A group. Each add goes through the six-argument
		// constructor, so every entry in the list has all six fields set.
		list.add(new InternationalCallArea(0, "阿富汗", "Afghanistan", "93", "AFUHAN", "A"));
		list.add(new InternationalCallArea(1, "阿尔巴尼亚", "Albania", "355", "AERBANIYA", "A"));
		list.add(new InternationalCallArea(2, "阿尔及利亚", "Algeria", "213", "AERJILIYA", "A"));
		list.add(new InternationalCallArea(3, "安道尔共和国", "Andorra", "376", "ANDAOERGONGHEGUO", "A"));
		list.add(new InternationalCallArea(4, "安哥拉", "Angola", "244", "ANGELA", "A"));
		list.add(new InternationalCallArea(5, "安圭拉岛", "Anguilla", "1264", "ANGUILADAO", "A"));
		list.add(new InternationalCallArea(6, "安提瓜和巴布达", "Antigua and Barbuda", "1268", "ANTIGUAHEBABUDA", "A"));
		list.add(new InternationalCallArea(7, "阿根廷", "Argentina", "54", "AGENTING", "A"));
		list.add(new InternationalCallArea(8, "阿鲁巴", "Aruba", "297", "ALUBA", "A"));
		list.add(new InternationalCallArea(9, "澳大利亚", "Australia", "61", "AODALIYA", "A"));
		list.add(new InternationalCallArea(10, "奥地利", "Austria", "43", "AODILI", "A"));
		list.add(new InternationalCallArea(11, "阿塞拜疆", "Azerbaijan", "994", "ASAIBAIJIANG", "A"));
		list.add(new InternationalCallArea(12, "埃及", "Egypt", "20", "AIJI", "A"));
		list.add(new InternationalCallArea(13, "爱沙尼亚", "Estonia", "372", "AISHANIYA", "A"));
		list.add(new InternationalCallArea(14, "埃塞俄比亚", "Ethiopia", "251", "AISAIEBIYA", "A"));
		list.add(new InternationalCallArea(15, "爱尔兰", "Ireland", "353", "AIERLAN", "A"));
		list.add(new InternationalCallArea(16, "澳门地区", "Macau", "853", "AOMENDIQU", "A"));
		list.add(new InternationalCallArea(17, "阿曼", "Oman", "968", "AMAN", "A"));
		list.add(new InternationalCallArea(18, "阿拉伯联合酋长国", "United Arab Emirates", "971", "ALABOLIANHEQIUZHANGGUO", "A"));
		// Shares code "7" with ids 57, 84 and 155, so these four entries cannot be told apart by
		// areaCode alone.
		list.add(new InternationalCallArea(19, "阿布哈兹", "the Republic of Abkhazia", "7", "ABUHAZI", "A"));
		// The B group starts here and runs to id 45.
		list.add(new InternationalCallArea(20, "巴哈马", "Bahamas", "1242", "BAHAMA", "B"));
		list.add(new InternationalCallArea(21, "巴林", "Bahrain", "973", "BALIN", "B"));
		list.add(new InternationalCallArea(22, "巴巴多斯", "Barbados", "1246", "BABADUOSI", "B"));
		list.add(new InternationalCallArea(23, "白俄罗斯", "Belarus", "375", "BAIELUOSI", "B"));
		list.add(new InternationalCallArea(24, "比利时", "Belgium", "32", "BILISHI", "B"));
		list.add(new InternationalCallArea(25, "伯利兹城", "Belize", "501", "BOLIZICHENG", "B"));
		list.add(new InternationalCallArea(26, "贝宁", "Benin", "229", "BEINING", "B"));
		list.add(new InternationalCallArea(27, "百慕大", "Bermuda", "1441", "BAIMUDA", "B"));
		list.add(new InternationalCallArea(28, "不丹", "Bhutan", "975", "BUDAN", "B"));
		list.add(new InternationalCallArea(29, "玻利维亚", "Bolivia", "591", "BOLIWEIYA", "B"));
		list.add(new InternationalCallArea(30, "波斯尼亚和黑塞哥维那", "Bosnia and Herzegovina", "387", "BOSINIYAHEHEISAIGEWEINEI", "B"));
		list.add(new InternationalCallArea(31, "博茨瓦纳", "Botswana", "267", "BOCIWANA", "B"));
		list.add(new InternationalCallArea(32, "巴西", "Brazil", "55", "BAXI", "B"));
		list.add(new InternationalCallArea(33, "保加利亚", "Bulgaria", "359", "BAOJIALIYA", "B"));
		list.add(new InternationalCallArea(34, "布基纳法索", "Burkina Faso", "226", "BUJINAFASUO", "B"));
		list.add(new InternationalCallArea(35, "布隆迪", "Burundi", "257", "BULONGDI", "B"));
		list.add(new InternationalCallArea(36, "冰岛", "Iceland", "354", "BINGDAO", "B"));
		list.add(new InternationalCallArea(37, "北马里亚纳群岛", "Northern Mariana Islands", "1670", "BEIMALIYANAQUNDAO", "B"));
		list.add(new InternationalCallArea(38, "巴基斯坦", "Pakistan", "92", "BAJISITAN", "B"));
		list.add(new InternationalCallArea(39, "帛琉", "Palau", "680", "BOLIU", "B"));
		list.add(new InternationalCallArea(40, "巴勒斯坦", "Palestine", "970", "BALESITAN", "B"));
		list.add(new InternationalCallArea(41, "巴拿马", "Panama", "507", "BANAMA", "B"));
		list.add(new InternationalCallArea(42, "巴布亚新几内亚", "Papua New Guinea", "675", "BABUYAXINJINEIYA", "B"));
		list.add(new InternationalCallArea(43, "巴拉圭", "Paraguay", "595", "BALAGUI", "B"));
		list.add(new InternationalCallArea(44, "波兰", "Poland", "48", "BOLAN", "B"));
		list.add(new InternationalCallArea(45, "波多黎各", "Puerto Rico", "1787", "BODUOLIGE", "B"));
		// The id jumps from 45 to 47 here, so from this point the id is one more than the list
		// index until id 46 appears in the K group.
		list.add(new InternationalCallArea(47, "赤道几内亚", "Equatorial Guinea", "240", "CHIDAOJINEIYA", "C"));
		list.add(new InternationalCallArea(48, "朝鲜", "North Korea", "850", "CHAOXIAN", "C"));
		list.add(new InternationalCallArea(49, "丹麦", "Denmark", "45", "DANMAI", "D"));
		list.add(new InternationalCallArea(50, "多米尼克国", "Dominica", "1767", "DUOMINIKEGUO", "D"));
		list.add(new InternationalCallArea(51, "多米尼加共和国", "Dominican Republic", "1849", "DUOMINIJIAGONGHEGUO", "D"));
		list.add(new InternationalCallArea(52, "东帝汶", "East Timor", "670", "DONGDIWEN", "D"));
		list.add(new InternationalCallArea(53, "德国", "Germany", "49", "DEGUO", "D"));
		list.add(new InternationalCallArea(54, "多哥", "Togo", "228", "DUOGE", "D"));
		list.add(new InternationalCallArea(55, "厄瓜多尔", "Ecuador", "593", "EGUADUOER", "E"));
		list.add(new InternationalCallArea(56, "厄立特里亚国", "Eritrea", "291", "ELITELIYAGUO", "E"));
		list.add(new InternationalCallArea(57, "俄罗斯联邦", "Russian Federation", "7", "ELUOSILIANBANG", "E"));
		list.add(new InternationalCallArea(58, "佛得角", "Cape Verde", "238", "FODEJIAO", "F"));
		list.add(new InternationalCallArea(59, "福克兰群岛", "Falkland Islands (Malvinas)", "500", "FUKELANQUNDAO", "F"));
		list.add(new InternationalCallArea(60, "法罗群岛", "Faroe Islands", "298", "FALUOQUNDAO", "F"));
		list.add(new InternationalCallArea(61, "斐济", "Fiji", "679", "FEIJI", "F"));
		// The literal ends in a tab; the constructor's trim turns "358\t" into "358", so the
		// stored code has no trailing whitespace.
		list.add(new InternationalCallArea(62, "芬兰", "Finland", "358\t", "FENLAN", "F"));
		list.add(new InternationalCallArea(63, "法国", "France", "33", "FAGUO", "F"));
		// The English name is the empty string and the code has six digits, the longest in the
		// table, so code-length checks must allow at least six characters.
		list.add(new InternationalCallArea(64, "法国大都会", "France Metropolitan", "33", "FAGUODADOUHUI", "F"));
		list.add(new InternationalCallArea(65, "法属圭亚那", "French Guiana", "594", "FASHUGUIYANEI", "F"));
		list.add(new InternationalCallArea(66, "法属玻里尼西亚", "French Polynesia", "689", "FASHUBOLINIXIYA", "F"));
		list.add(new InternationalCallArea(67, "菲律宾共和国", "Philippines", "63", "FEILU:BINGONGHEGUO", "F"));
		list.add(new InternationalCallArea(68, "梵蒂冈(罗马教廷)", "Vatican City State (Holy See)", "39", "FANDIGANG(LUOMAJIAOTING)", "F"));
		list.add(new InternationalCallArea(69, "哥伦比亚", "Colombia", "57", "GELUNBIYA", "G"));
		list.add(new InternationalCallArea(70, "刚果", "Congo", "242", "GANGGUO", "G"));
		list.add(new InternationalCallArea(71, "刚果民主共和国", "Congo, The Democratic Republic Of The", "243", "GANGGUOMINZHUGONGHEGUO", "G"));
		list.add(new InternationalCallArea(72, "哥斯达黎加", "Costa Rica", "506", "GESIDALIJIA", "G"));
		list.add(new InternationalCallArea(73, "古巴", "Cuba", "53", "GUBA", "G"));
		// The Chinese name starts with a space; only areaCode is trimmed, so that space is kept in
		// the stored name.
		list.add(new InternationalCallArea(74, " 冈比亚", "Gambia", "220", "GANGBIYA", "G"));
		list.add(new InternationalCallArea(75, "格鲁吉亚", "Georgia", "995", "GELUJIYA", "G"));
		list.add(new InternationalCallArea(76, "格陵兰", "Greenland", "45", "GELINGLAN", "G"));
		list.add(new InternationalCallArea(77, "格林纳达", "Grenada", "1473", "GELINNADA", "G"));
		list.add(new InternationalCallArea(78, "瓜德罗普岛", "Guadeloupe", "590", "GUADELUOPUDAO", "G"));
		list.add(new InternationalCallArea(79, "关岛", "Guam", "1671", "GUANDAO", "G"));
		list.add(new InternationalCallArea(80, "圭亚那", "Guyana", "592", "GUIYANEI", "G"));
		list.add(new InternationalCallArea(81, "格恩西岛", "", "441481", "GEENXIDAO", "G"));
		list.add(new InternationalCallArea(82, "海地", "Haiti", "509", "HAIDI", "H"));
		list.add(new InternationalCallArea(83, "洪都拉斯", "Honduras", "504", "HONGDOULASI", "H"));
		list.add(new InternationalCallArea(84, "哈萨克", "Kazakhstan", "7", "HASAKE", "H"));
		list.add(new InternationalCallArea(85, "黑山共和国", "Montenegro", "382", "HEISHANGONGHEGUO", "H"));
		list.add(new InternationalCallArea(86, "荷兰", "Netherlands", "31", "HELAN", "H"));
		list.add(new InternationalCallArea(87, "荷兰安的列斯群岛", "Netherlands Antilles", "599", "HELANANDELIESIQUNDAO", "H"));
		list.add(new InternationalCallArea(88, "韩国", "South Korea", "82", "HANGUO", "H"));
		list.add(new InternationalCallArea(89, "柬埔寨", "Cambodia", "855", "JIANPUZHAI", "J"));
		// Code "1" is also used by id 142, so a search for "1" returns both entries.
		list.add(new InternationalCallArea(90, "加拿大", "Canada", "1", "JIANADA", "J"));
		list.add(new InternationalCallArea(91, "捷克", "Czech Republic", "420", "JIEKE", "J"));
		list.add(new InternationalCallArea(92, "吉布提", "Djibouti", "253", "JIBUTI", "J"));
		list.add(new InternationalCallArea(93, "加蓬", "Gabon", "241", "JIAPENG", "J"));
		list.add(new InternationalCallArea(94, "加纳", "Ghana", "233", "JIANA", "J"));
		list.add(new InternationalCallArea(95, "几内亚", "Guinea", "224", "JINEIYA", "J"));
		list.add(new InternationalCallArea(96, "几内亚比绍", "Guinea-Bissau", "245", "JINEIYABISHAO", "J"));
		list.add(new InternationalCallArea(97, "吉尔吉斯", "Kyrgyzstan", "996", "JIERJISI", "J"));
		list.add(new InternationalCallArea(98, "津巴布韦", "Zimbabwe", "263", "JINBABUWEI", "J"));
		// Id 46 appears here, after id 98 and before id 99, placing it in the K group by its index
		// letter; this is why ids do not match positions after index 45.
		list.add(new InternationalCallArea(46, "科特迪瓦", "Cote D'Ivoire", "225", "KETEDIWA", "K"));
		list.add(new InternationalCallArea(99, "喀麦隆", "Cameroon", "237", "KAMAILONG", "K"));
		list.add(new InternationalCallArea(100, "开曼群岛", "Cayman Islands", "1345", "KAIMANQUNDAO", "K"));
		list.add(new InternationalCallArea(101, "科科斯群岛", "Cocos (Keeling) Islands", "61", "KEKESIQUNDAO", "K"));
		list.add(new InternationalCallArea(102, "科摩罗", "Comoros", "269", "KEMOLUO", "K"));
		list.add(new InternationalCallArea(103, "库克群岛", "Cook Islands", "682", "KUKEQUNDAO", "K"));
		list.add(new InternationalCallArea(104, "克罗地亚", "Croatia (local name: Hrvatska)", "385", "KELUODIYA", "K"));
		list.add(new InternationalCallArea(105, "肯尼亚", "Kenya", "254", "KENNIYA", "K"));
		list.add(new InternationalCallArea(106, "科威特", "Kuwait", "965", "KEWEITE", "K"));
		list.add(new InternationalCallArea(107, "卡塔尔", "Qatar", "974", "KATAER", "K"));
		list.add(new InternationalCallArea(108, "拉脱维亚", "Latvia", "371", "LATUOWEIYA", "L"));
		list.add(new InternationalCallArea(109, "黎巴嫩", "Lebanon", "961", "LIBANEN", "L"));
		list.add(new InternationalCallArea(110, "莱索托", "Lesotho", "266", "LAISUOTUO", "L"));
		list.add(new InternationalCallArea(111, "利比里亚", "Liberia", "231", "LIBILIYA", "L"));
		list.add(new InternationalCallArea(112, "利比亚", "Libyan Arab Jamahiriya", "218", "LIBIYA", "L"));
		list.add(new InternationalCallArea(113, "列支敦士登", "Liechtenstein", "423", "LIEZHIDUNSHIDENG", "L"));
		list.add(new InternationalCallArea(114, "立陶宛", "Lithuania", "370", "LITAOWAN", "L"));
		list.add(new InternationalCallArea(115, "卢森堡", "Luxembourg", "352", "LUSENBAO", "L"));
		list.add(new InternationalCallArea(116, "留尼汪岛", "Reunion", "262", "LIUNIWANGDAO", "L"));
		list.add(new InternationalCallArea(117, "罗马尼亚", "Romania", "40", "LUOMANIYA", "L"));
		list.add(new InternationalCallArea(118, "卢旺达", "Rwanda", "250", "LUWANGDA", "L"));
		// Trailing tab again; trim stores "856".
		list.add(new InternationalCallArea(119, "老挝", "Lao People's Democratic Republic", "856\t", "LAOWO", "L"));
		list.add(new InternationalCallArea(120, "孟加拉国", "Bangladesh", "880", "MENGJIALAGUO", "M"));
		list.add(new InternationalCallArea(121, "马达加斯加", "Madagascar", "261", "MADAJIASIJIA", "M"));
		list.add(new InternationalCallArea(122, "马拉维", "Malawi", "265", "MALAWEI", "M"));
		list.add(new InternationalCallArea(123, "马来西亚", "Malaysia", "60", "MALAIXIYA", "M"));
		list.add(new InternationalCallArea(124, "马尔代夫", "Maldives", "960", "MAERDAIFU", "M"));
		list.add(new InternationalCallArea(125, "马里", "Mali", "223", "MALI", "M"));
		list.add(new InternationalCallArea(126, "马尔他", "Malta", "356", "MAERTA", "M"));
		list.add(new InternationalCallArea(127, "马绍尔群岛", "Marshall Islands", "692", "MASHAOERQUNDAO", "M"));
		list.add(new InternationalCallArea(128, "马提尼克岛", "Martinique", "596", "MATINIKEDAO", "M"));
		list.add(new InternationalCallArea(129, "毛里塔尼亚", "Mauritania", "222", "MAOLITANIYA", "M"));
		list.add(new InternationalCallArea(130, "毛里求斯", "Mauritius", "230", "MAOLIQIUSI", "M"));
		list.add(new InternationalCallArea(131, "马约特", "Mayotte", "262", "MAYUETE", "M"));
		list.add(new InternationalCallArea(132, "墨西哥", "Mexico", "52", "MOXIGE", "M"));
		list.add(new InternationalCallArea(133, "密克罗尼西亚", "Micronesia", "691", "MIKELUONIXIYA", "M"));
		list.add(new InternationalCallArea(134, "摩尔多瓦", "Moldova", "373", "MOERDUOWA", "M"));
		list.add(new InternationalCallArea(135, "摩纳哥", "Monaco", "377", "MONAGE", "M"));
		list.add(new InternationalCallArea(136, "蒙特塞拉特", "Montserrat", "1664", "MENGTESAILATE", "M"));
		list.add(new InternationalCallArea(137, "摩洛哥", "Morocco", "212", "MOLUOGE", "M"));
		list.add(new InternationalCallArea(138, "莫桑比克", "Mozambique", "258", "MOSANGBIKE", "M"));
		list.add(new InternationalCallArea(139, "缅甸", "Myanmar", "95", "MIANDIAN", "M"));
		list.add(new InternationalCallArea(140, "秘鲁", "Peru", "51", "MILU", "M"));
		list.add(new InternationalCallArea(141, "美属萨摩亚", "Samoa", "685", "MEISHUSAMOYA", "M"));
		list.add(new InternationalCallArea(142, "美国", "United States", "1", "MEIGUO", "M"));
		list.add(new InternationalCallArea(143, "马其顿", "The Republic of Macedonia", "389", "MAQIDUN", "M"));
		list.add(new InternationalCallArea(144, "南极洲", "Antarctica", "672", "NANJIZHOU", "N"));
		list.add(new InternationalCallArea(145, "那米比亚", "Namibia", "264", "NEIMIBIYA", "N"));
		list.add(new InternationalCallArea(146, "瑙鲁", "Nauru", "674", "NAOLU", "N"));
		list.add(new InternationalCallArea(147, "尼泊尔", "Nepal", "977", "NIBOER", "N"));
		list.add(new InternationalCallArea(148, "尼加拉瓜", "Nicaragua", "505", "NIJIALAGUA", "N"));
		list.add(new InternationalCallArea(149, "尼日尔", "Niger", "227", "NIRIER", "N"));
		list.add(new InternationalCallArea(150, "尼日利亚", "Nigeria", "234", "NIRILIYA", "N"));
		// Four-digit code "6723" begins with "672", the code of id 144, so prefix matching on
		// dialled digits can hit both entries.
		list.add(new InternationalCallArea(151, "诺福克岛", "Norfolk Island", "6723", "NUOFUKEDAO", "N"));
		list.add(new InternationalCallArea(152, "挪威", "Norway", "47", "NUOWEI", "N"));
		list.add(new InternationalCallArea(153, "南非", "South Africa", "27", "NANFEI", "N"));
		list.add(new InternationalCallArea(154, "南斯拉夫", "Yugoslavia", "381", "NANSILAFU", "N"));
		// Another entry with code "7", alongside ids 19, 57 and 84.
		list.add(new InternationalCallArea(155, "南奥赛梯", "the Republic of South Ossetia", "7", "NANAOSAITI", "N"));
		list.add(new InternationalCallArea(156, "南苏丹共和国", "The Republic of South Sudan", "211", "NANSUDANGONGHEGUO", "N"));
		list.add(new InternationalCallArea(157, "皮特凯恩岛", "Pitcairn", "64", "PITEKAIENDAO", "P"));
		list.add(new InternationalCallArea(158, "葡萄牙", "Portugal", "351", "PUTAOYA", "P"));
		list.add(new InternationalCallArea(159, "日本", "Japan", "81", "RIBEN", "R"));
		list.add(new InternationalCallArea(160, "瑞典", "Sweden", "46", "RUIDIAN", "R"));
		list.add(new InternationalCallArea(161, "瑞士", "Switzerland", "41", "RUISHI", "R"));
		list.add(new InternationalCallArea(162, "萨摩亚", "American Samoa", "684", "SAMOYA", "S"));
		list.add(new InternationalCallArea(163, "圣延岛", "Christmas Island", "61", "SHENGYANDAO", "S"));
		list.add(new InternationalCallArea(164, "塞浦路斯", "Cyprus", "357", "SAIPULUSI", "S"));
		list.add(new InternationalCallArea(165, "萨尔瓦多", "El Salvador", "503", "SAERWADUO", "S"));
		list.add(new InternationalCallArea(166, "圣马力诺共和国", "San Marino", "378", "SHENGMALINUOGONGHEGUO", "S"));
		list.add(new InternationalCallArea(167, "沙特阿拉伯", "Saudi Arabia", "966", "SHATEALABO", "S"));
		list.add(new InternationalCallArea(168, "塞内加尔", "Senegal", "221", "SAINEIJIAER", "S"));
		list.add(new InternationalCallArea(169, "塞尔维亚共和国", "Serbia", "381", "SAIERWEIYAGONGHEGUO", "S"));
		list.add(new InternationalCallArea(170, "塞舌尔", "Seychelles", "248", "SAISHEER", "S"));
		list.add(new InternationalCallArea(171, "塞拉利昂", "Sierra Leone", "232", "SAILALIANG", "S"));
		// Both names use full-width brackets in the Chinese text and spelling, unlike the ASCII
		// parentheses in entries 68, 206 and 207, so text matching on brackets must handle both
		// forms.
		list.add(new InternationalCallArea(172, "斯洛伐克（斯洛伐克人的共和国）", "Slovakia (Slovak Republic)", "421", "SILUOFAKE（SILUOFAKERENDEGONGHEGUO）", "S"));
		list.add(new InternationalCallArea(173, "斯洛文尼亚", "Slovenia", "386", "SILUOWENNIYA", "S"));
		list.add(new InternationalCallArea(174, "索罗门群岛", "Solomon Islands", "677", "SUOLUOMENQUNDAO", "S"));
		list.add(new InternationalCallArea(175, "索马里", "Somalia", "252", "SUOMALI", "S"));
		list.add(new InternationalCallArea(176, "斯里兰卡", "Sri Lanka", "94", "SILILANKA", "S"));
		list.add(new InternationalCallArea(177, "苏丹", "Sudan", "249", "SUDAN", "S"));
		list.add(new InternationalCallArea(178, "苏里南", "Suriname", "597", "SULINAN", "S"));
		list.add(new InternationalCallArea(179, "斯威士兰", "Swaziland", "268", "SIWEISHILAN", "S"));
		list.add(new InternationalCallArea(180, "圣基茨和尼维斯", "The Federation of Saint Kitts and Nevis", "1869", "SHENGJICIHENIWEISI", "S"));
		list.add(new InternationalCallArea(181, "圣卢西亚岛", "Santa Luzia Island", "1758", "SHENGLUXIYADAO", "S"));
		// Trailing tab; trim stores "1784", so equality checks against "1784" succeed.
		list.add(new InternationalCallArea(182, "圣文森特和格林纳丁斯", "Saint Vincent and the Grenadines", "1784\t", "SHENGWENSENTEHEGELINNADINGSI", "S"));
		list.add(new InternationalCallArea(183, "圣多美和普林西比", "Sao Tome and Principe", "239", "SHENGDUOMEIHEPULINXIBI", "S"));
		// Empty English name, and code "590" is shared with id 78.
		list.add(new InternationalCallArea(184, "圣马丁岛", "", "590", "SHENGMADINGDAO", "S"));
		list.add(new InternationalCallArea(185, "台湾地区", "Taiwan", "886", "TAIWANDIQU", "T"));
		list.add(new InternationalCallArea(186, "塔吉克", "Tajikistan", "992", "TAJIKE", "T"));
		list.add(new InternationalCallArea(187, "坦桑尼亚", "Tanzania", "255", "TANSANGNIYA", "T"));
		list.add(new InternationalCallArea(188, "泰国", "Thailand", "66", "TAIGUO", "T"));
		list.add(new InternationalCallArea(189, "托克劳", "Tokelau", "690", "TUOKELAO", "T"));
		list.add(new InternationalCallArea(190, "汤加", "Tonga", "676", "TANGJIA", "T"));
		list.add(new InternationalCallArea(191, "特立尼达和多巴哥", "Trinidad and Tobago", "1868", "TELINIDAHEDUOBAGE", "T"));
		list.add(new InternationalCallArea(192, "突尼斯", "Tunisia", "216", "TUNISI", "T"));
		list.add(new InternationalCallArea(193, "土耳其", "Turkey", "90", "TUERQI", "T"));
		list.add(new InternationalCallArea(194, "土库曼", "Turkmenistan", "993", "TUKUMAN", "T"));
		list.add(new InternationalCallArea(195, "土克斯及开科斯群岛", "Turks and Caicos Islands", "1809", "TUKESIJIKAIKESIQUNDAO", "T"));
		list.add(new InternationalCallArea(196, "图瓦卢", "Tuvalu", "688", "TUWALU", "T"));
		list.add(new InternationalCallArea(197, "文莱达鲁萨兰国", "Brunei Darussalam", "673", "WENLAIDALUSALANGUO", "W"));
		list.add(new InternationalCallArea(198, "危地马拉", "Guatemala", "502", "WEIDIMALA", "W"));
		list.add(new InternationalCallArea(199, "外蒙古", "Mongolia", "976", "WAIMENGGU", "W"));
		list.add(new InternationalCallArea(200, "乌干达", "Uganda", "256", "WUGANDA", "W"));
		list.add(new InternationalCallArea(201, "乌克兰", "Ukraine", "380", "WUKELAN", "W"));
		list.add(new InternationalCallArea(202, "乌拉圭", "Uruguay", "598", "WULAGUI", "W"));
		list.add(new InternationalCallArea(203, "乌兹别克斯坦", "Uzbekistan", "998", "WUZIBIEKESITAN", "W"));
		list.add(new InternationalCallArea(204, "瓦努阿图", "Vanuatu", "678", "WANUATU", "W"));
		list.add(new InternationalCallArea(205, "委内瑞拉", "Venezuela", "58", "WEINEIRUILA", "W"));
		list.add(new InternationalCallArea(206, "维尔京群岛(英国)", "Virgin Islands (British)", "1284", "WEIERJINGQUNDAO(YINGGUO)", "W"));
		list.add(new InternationalCallArea(207, "维尔京群岛(美国)", "Virgin Islands (U.S.)", "1340", "WEIERJINGQUNDAO(MEIGUO)", "W"));
		list.add(new InternationalCallArea(208, "沃利斯和富图纳群岛", "Wallis And Futuna Islands", "681", "WOLISIHEFUTUNAQUNDAO", "W"));
		list.add(new InternationalCallArea(209, "希腊", "Greece", "30", "XILA", "X"));
		list.add(new InternationalCallArea(210, "香港", "Hong Kong", "852", "XIANGGANG", "X"));
		list.add(new InternationalCallArea(211, "匈牙利", "Hungary", "36", "XIONGYALI", "X"));
		list.add(new InternationalCallArea(212, "新喀里多尼亚", "New Caledonia", "687", "XINKALIDUONIYA", "X"));
		list.add(new InternationalCallArea(213, "新西兰", "New Zealand", "64", "XINXILAN", "X"));
		list.add(new InternationalCallArea(214, "新加坡", "Singapore", "65", "XINJIAPO", "X"));
		list.add(new InternationalCallArea(215, "西班牙", "Spain", "34", "XIBANYA", "X"));
		list.add(new InternationalCallArea(216, "叙利亚", "Syrian Arab Republic", "963", "XULIYA", "X"));
		// Code "685" is also used by id 141.
		list.add(new InternationalCallArea(217, "西撒哈拉", "Western Sahara", "685", "XISAHALA", "X"));
		list.add(new InternationalCallArea(218, "亚美尼亚", "Armenia", "374", "YAMEINIYA", "Y"));
		list.add(new InternationalCallArea(219, "英属印度洋领地", "British Indian Ocean Territory", "246", "YINGSHUYINDUYANGLINGDI", "Y"));
		list.add(new InternationalCallArea(220, "印度", "India", "91", "YINDU", "Y"));
		list.add(new InternationalCallArea(221, "印度尼西亚", "Indonesia", "62", "YINDUNIXIYA", "Y"));
		list.add(new InternationalCallArea(222, "伊朗（伊斯兰共和国）", "Iran (Islamic Republic of)", "98", "YILANG（YISILANGONGHEGUO）", "Y"));
		list.add(new InternationalCallArea(223, "伊拉克", "Iraq", "964", "YILAKE", "Y"));
		list.add(new InternationalCallArea(224, "以色列", "Israel", "972", "YISELIE", "Y"));
		list.add(new InternationalCallArea(225, "意大利", "Italy", "39", "YIDALI", "Y"));
		list.add(new InternationalCallArea(226, "牙买加", "Jamaica", "1876", "YAMAIJIA", "Y"));
		list.add(new InternationalCallArea(227, "约旦", "Jordan", "962", "YUEDAN", "Y"));
		list.add(new InternationalCallArea(228, "英国", "United Kingdom", "44", "YINGGUO", "Y"));
		list.add(new InternationalCallArea(229, "越南", "Vietnam", "84", "YUENAN", "Y"));
		list.add(new InternationalCallArea(230, "也门", "Yemen", "967", "YEMEN", "Y"));
		list.add(new InternationalCallArea(231, "中非共和国", "Central African Republic", "236", "ZHONGFEIGONGHEGUO", "Z"));
		list.add(new InternationalCallArea(232, "乍得", "Chad", "235", "ZHADE", "Z"));
		list.add(new InternationalCallArea(233, "智利", "Chile", "56", "ZHILI", "Z"));
		list.add(new InternationalCallArea(234, "中国", "China", "86", "ZHONGGUO", "Z"));
		list.add(new InternationalCallArea(235, "直布罗陀", "Gibraltar", "350", "ZHIBULUOTUO", "Z"));
		list.add(new InternationalCallArea(236, "赞比亚", "Zambia", "260", "ZANBIYA", "Z"));
		// Last entry, id 237, shares code "44" with id 228. After this add the list holds 238
		// entries, with ids 0 through 237.
		list.add(new InternationalCallArea(237, "泽西岛", "Bailiwick of Jersey", "44", "ZEXIDAO", "Z"));
		// The list is an ArrayList built here and not stored anywhere else, so it is mutable and
		// owned by the caller.
		return list;
	}

	/**
	 * Leaves id at 0 and every String field null, so code reading a default-built instance must
	 * handle null names and codes.
	 */
	public InternationalCallArea() {
	}

	/**
	 * Sets the names and code but leaves completeSpelling and capital null. A null areaCode makes
	 * trim throw a NullPointerException, so the code argument is required.
	 */
	public InternationalCallArea(long id, String chinese, String english, String areaCode) {
		this.id = id;
		this.chinese = chinese;
		this.english = english;
		// Trimming removes leading and trailing whitespace, for example "358\t" becomes "358", so
		// stored codes compare equal to plain digit strings.
		this.areaCode = areaCode.trim();
	}

	/**
	 * Full form used for every table entry. Only areaCode is normalized; all other arguments are
	 * stored as given, empty or null values included, and a null areaCode throws here as well.
	 */
	public InternationalCallArea(long id, String chinese, String english, String areaCode, String completeSpelling, String capital) {
		this.id = id;
		this.chinese = chinese;
		this.english = english;
		// Same trim as the shorter constructor, so both paths store codes without surrounding tabs
		// or spaces.
		this.areaCode = areaCode.trim();
		// Stored unchanged; nothing here checks that it is uppercase or that it agrees with
		// capital.
		this.completeSpelling = completeSpelling;
		// Kept as given; the one-letter grouping holds only because each literal in the table
		// passes a matching letter.
		this.capital = capital;
	}
}
