#!/usr/bin/env python3
"""Writes src/main/res from the survey JSON (see README). Usage: SV=/tmp/sv python3 tools/resgen/gen.py"""
import os, re, json, sys, zlib, struct, hashlib, shutil, collections
SV = os.environ.get('SV', '/tmp/sv')
SRC = os.path.abspath(os.environ.get('SRC', 'src/main/java'))
RES = os.path.abspath(os.environ.get('RES', 'src/main/res'))
sys.path.insert(0, os.environ.get('SURVEY', '/work/shared/survey/resources-scripts'))
from strip import strip_comments


def split_args(s, i):  # s[i] is just after '('; returns (args, end)
    depth, args, cur, j = 0, [], '', i
    while j < len(s):
        c = s[j]
        if c in '([{': depth += 1
        elif c in ')]}':
            if depth == 0: args.append(cur); return args, j
            depth -= 1
        elif c == ',' and depth == 0: args.append(cur); cur = ''; j += 1; continue
        elif c == '"':
            k = j + 1
            while k < len(s) and s[k] != '"': k += 2 if s[k] == '\\' else 1
            cur += s[j:k + 1]; j = k + 1; continue
        cur += c; j += 1
    return args, j
J = lambda n: json.load(open(os.path.join(SV, n + '.json')))
model, refsj, classes, idev, syn2 = J('model'), J('refs'), J('classes'), J('idev'), J('syn2')
gid, styl, fmt = J('gid'), J('styl'), J('strfmt2')
MAIN = 'com.pelbevik.evrorel.tools'
ANDROID = 'http://schemas.android.com/apk/res/android'
SUPPORT = {'android.support.v7.widget.': 'androidx.appcompat.widget.', 'android.support.v4.view.ViewPager': 'androidx.viewpager.widget.ViewPager',
           'android.support.design.widget.TabLayout': 'com.google.android.material.tabs.TabLayout',
           'android.support.v7.widget.RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
           'android.support.v4.widget.SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
           'android.support.v4.widget.NestedScrollView': 'androidx.core.widget.NestedScrollView',
           'android.support.constraint.ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout'}

def ax(t):  # support-library name -> androidx name
    for k in sorted(SUPPORT, key=len, reverse=True):
        if t.startswith(k): return SUPPORT[k] + t[len(k):] if k.endswith('.') else SUPPORT[k]
    return t

# ---------- sources
texts = {}
for dp, dn, fn in os.walk(SRC):
    for f in fn:
        if f.endswith(('.java', '.kt')) and f != 'R.java':
            p = os.path.join(dp, f)
            texts[p[len(SRC) + 1:]] = strip_comments(open(p, encoding='utf-8', errors='replace').read())
stubR = {os.path.relpath(dp, SRC).replace('/', '.') for dp, dn, fn in os.walk(SRC) if 'R.java' in fn}
simple = collections.defaultdict(list)
for fq in classes: simple[fq.rsplit('.', 1)[-1]].append(fq)

# ---------- what R must hold: every (type, name) of every non-framework R class
need = collections.defaultdict(set)
pkgs = set()
for f, rc, ty, name in refsj['refs']:
    if rc == 'android.R': continue
    rc = rc.rstrip('*')
    need[ty].add(name)
    if rc[:-2] not in stubR and rc[:-2] != MAIN: pkgs.add(rc[:-2])

# ---------- view classes
FRAME = {'LinearLayout': 'G', 'RelativeLayout': 'G', 'FrameLayout': 'G', 'TableLayout': 'G', 'TableRow': 'G', 'GridLayout': 'G',
         'RadioGroup': 'G', 'ViewFlipper': 'G', 'ViewAnimator': 'G', 'ConstraintLayout': 'G', 'CoordinatorLayout': 'G', 'CardView': 'G',
         'AppBarLayout': 'G', 'CollapsingToolbarLayout': 'G', 'Toolbar': 'G', 'FlexboxLayout': 'G', 'SwipeLayout': 'G', 'MotionLayout': 'G',
         'ScrollView': 'S', 'NestedScrollView': 'S', 'HorizontalScrollView': 'S', 'SwipeRefreshLayout': 'S', 'PtrFrameLayout': 'S',
         'PtrClassicFrameLayout': 'S', 'TextInputLayout': 'G', 'ViewGroup': 'G'}

VIEWS = {'View', 'TextView', 'ImageView', 'EditText', 'Button', 'ImageButton', 'CheckBox', 'ListView', 'GridView', 'ProgressBar',
         'RecyclerView', 'ViewPager', 'WebView', 'SurfaceView', 'AppCompatTextView', 'AppCompatImageView', 'AppCompatEditText', 'SeekBar'}

def kind(t, depth=0):
    """'G' container, 'S' single-child container, 'V' other view, None not known as a view."""
    s = t.rsplit('.', 1)[-1].lstrip('?')
    if s in FRAME: return FRAME[s]
    if s in VIEWS: return 'V'
    if depth > 12: return None
    f = t if t in classes else (simple.get(s) or [None])[0]
    if f and f in classes:
        for sup in classes[f]['sup']:
            k = kind(sup, depth + 1)
            if k: return k
    return None

def fq(t):
    t = ax(re.sub(r'\(\w*\)$', '', t))
    if t.startswith('?'):
        c = simple.get(t[1:])
        return c[0] if c and len(c) == 1 else None
    return t

def tag(t):
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t.startswith(p) and '.' not in t[len(p):]: return t[len(p):]
    return t

def best(d):  # most common type in a {type: count}, resolved
    for t, n in sorted(d.items(), key=lambda x: -x[1]):
        r = fq(t)
        if r and '.' in r and (r in classes or not r.startswith('com.pelbevik') or True): return r
    return None

# ---------- layouts
L = collections.OrderedDict()   # name -> dict(root, merge, rid, kids: OrderedDict id -> (type, include))
bind_layout = {k: b['layout'] for k, b in model.items()}
for k, b in sorted(model.items(), key=lambda x: x[1]['layout']):
    kids = collections.OrderedDict()
    for v in b['views']:
        if v['include']:
            kids[v['id']] = ('include', bind_layout[v['type'].rsplit('.', 1)[-1]])
        elif v['id'] != b['root_field']:
            kids.setdefault(v['id'], (v['type'], None))
    L[b['layout']] = dict(root=b['root'], merge=b['merge'], rid=b['root_field'], kids=kids, binding=True)
# binding class with no source: ActivitySpeedConversionBinding (fields from SpeedConversionActivity.kt)
PFX = [('btn', 'com.pelbevik.evrorel.tools.ui.shape.ShapeButton'), ('sb', 'com.pelbevik.evrorel.tools.ui.shape.ShapeButton'),
       ('et', 'android.widget.EditText'), ('iv', 'android.widget.ImageView'), ('img', 'android.widget.ImageView'),
       ('ll', 'android.widget.LinearLayout'), ('ly', 'android.widget.LinearLayout'), ('rl', 'android.widget.RelativeLayout'),
       ('rv', 'androidx.recyclerview.widget.RecyclerView'), ('tv', 'android.widget.TextView'), ('txt', 'android.widget.TextView'),
       ('cb', 'android.widget.CheckBox'), ('rb', 'android.widget.RadioButton'), ('rg', 'android.widget.RadioGroup'),
       ('lv', 'android.widget.ListView'), ('vp', 'androidx.viewpager.widget.ViewPager'), ('fl', 'android.widget.FrameLayout'),
       ('sv', 'android.widget.ScrollView'), ('cl', 'androidx.constraintlayout.widget.ConstraintLayout'), ('ib', 'android.widget.ImageButton'),
       ('pb', 'android.widget.ProgressBar'), ('sw', 'android.widget.Switch')]

def guess(i):
    for p, t in PFX:
        if i.startswith(p) and (len(i) == len(p) or i[len(p)].isupper() or i[len(p)] in '_0123456789'): return t
    return None

spd = texts.get('com/pelbevik/evrorel/tools/ui/activity/tools/SpeedConversionActivity.kt') or next(
    (t for p, t in texts.items() if p.endswith('/SpeedConversionActivity.kt')), '')
if 'activity_speed_conversion' not in L:
    ids = sorted(set(re.findall(r'binding\.(\w+)', spd)) - {'root'})
    L['activity_speed_conversion'] = dict(root='android.widget.LinearLayout', merge=False, rid=None, binding=False,
                                          kids=collections.OrderedDict((i, (best(gid.get(i, {})) or guess(i) or 'android.view.View', None)) for i in ids))

def lay(name):
    return L.setdefault(name, dict(root=None, merge=False, rid=None, kids=collections.OrderedDict(), binding=False))

def holds(l, i):
    return i == l['rid'] or i in l['kids']

# synthetic extras: ids the Kotlin files use from an imported layout without the layout's binding holding them
MEMT = [(r'\.(text|setText|textSize|setTextColor|textColor|hint|setHint|gravity|maxLines|setCompoundDrawables\w*)\b', 'android.widget.TextView'),
        (r'\.(setImage\w+|imageTintList|scaleType)\b', 'android.widget.ImageView'),
        (r'\.(isChecked|setOnCheckedChangeListener|isSelected\s*=\s*)\b', 'android.widget.CheckBox'),
        (r'\.(layoutManager|addItemDecoration|addOnScrollListener|smoothScrollToPosition)\b', 'androidx.recyclerview.widget.RecyclerView'),
        (r'\.(currentItem|offscreenPageLimit|addOnPageChangeListener)\b', 'androidx.viewpager.widget.ViewPager'),
        (r'\.(smoothScrollTo|fullScroll)\b', 'android.widget.ScrollView'),
        (r'\.(progress|max)\b', 'android.widget.ProgressBar')]

imps = {}
for f, txt in texts.items():
    for m in re.finditer(r'^import\s+([\w.]+)\s*;?\s*$', txt, re.M): imps.setdefault(f, {})[m.group(1).rsplit('.', 1)[-1]] = m.group(1)

def tres(t, f):
    if not t: return None
    if '.' in t: return fq(t)
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t in ('View', 'ViewGroup') or t[0].isupper() and p == 'android.widget.' and t in FRAME_W: return 'android.view.' + t if t in ('View', 'ViewGroup') else p + t
    if t in imps.get(f, {}): return fq(imps[f][t])
    c = simple.get(t)
    return c[0] if c and len(c) == 1 else None
FRAME_W = set('TextView ImageView Button EditText CheckBox RadioButton RadioGroup ListView GridView ProgressBar SeekBar Spinner Switch ToggleButton '
              'ImageButton LinearLayout RelativeLayout FrameLayout ScrollView HorizontalScrollView TableLayout CheckedTextView RatingBar '
              'ExpandableListView ViewFlipper Chronometer VideoView'.split())

VIEWM = set('setOnClickListener setOnLongClickListener visibility isVisible isGone isInvisible post postDelayed layoutParams setBackgroundResource '
             'setBackgroundColor background setPadding alpha tag isEnabled isSelected measuredWidth measuredHeight width height requestFocus '
             'startAnimation clearAnimation context setOnTouchListener invalidate requestLayout let also apply run x y getLocationOnScreen'.split())

def infer(i, txt, f=''):
    c = re.search(r'\b' + re.escape(i) + r'\s+as\??\s+([A-Z][\w.]*)', txt) or re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*' + re.escape(i) + r'\b', txt)
    if c and tres(c.group(1), f) and (kind(tres(c.group(1), f)) or tres(c.group(1), f) in classes): return tres(c.group(1), f)
    for t in (idev.get(i), gid.get(i)):
        if t:
            r = best(t)
            if r: return r
    ms = set(re.findall(r'\b' + re.escape(i) + r'\??\.(\w+)', txt)) - VIEWM
    if ms:  # the project view class declaring (or inheriting) most of the members used
        ini = lambda c: ''.join(x for x in c.rsplit('.', 1)[-1] if x.isupper()).lower()
        pre = re.match(r'[a-z]*', i).group(0)
        sc = sorted(((sum(m in allmeth(c) for m in ms), ini(c) == pre, c.rsplit('.', 1)[-1].lower().find(i.lower()[:4]) >= 0, c) for c in viewcls),
                    key=lambda x: (-x[0], not x[1], not x[2], x[3]))
        if sc and sc[0][0]: return sc[0][3]
    g = guess(i)
    if g and i[:2] in ('rb', 'rg', 'cb', 'et', 'iv', 'rv', 'vp', 'lv', 'll', 'rl', 'ly', 'tv'): return g
    for rx, t in MEMT:
        if re.search(r'\b' + re.escape(i) + r'\??' + rx, txt): return t
    return g or 'android.view.View'

DECL = re.compile(r'\bfun\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)\s*\(|\b(?:var|val)\s+(\w+)|^\s+(?:public|protected)\s[\w<>\[\], ?]*?\b(\w+)\s*\(', re.M)
_meth = {}
def methods(c):
    if c not in _meth:
        out = set()
        for f in classes.get(c, {}).get('files', []):
            out |= {a or b or d for a, b, d in DECL.findall(texts.get(f, ''))}
        _meth[c] = out
    return _meth[c]

def allmeth(c, seen=()):
    if c not in classes or c in seen: return set()
    return methods(c).union(*[allmeth(x, seen + (c,)) for x in classes[c]['sup']])
viewcls = [c for c in classes if kind(c) or re.search(r'(View|Layout|Group|Bar|Button|Text)$', c)]
NOISE = set('threadMode findViewById java com android arrayListOf mutableListOf arrayOf hashMapOf listOf until downTo forEach lazy sticky indices '
              'arrayOfNulls getView getText setText or task i p it value name'.split())
synlays = set()
for f, v in syn2.items():
    names = [l for l, isview in v['layouts']]
    synlays.update(names)
    tgt = next((l for l in names if not lay(l)['binding']), names[0] if names else None)
    for i in (x.replace('(dot)', '') for x in v['extra']):
        if any(holds(lay(l), i) and lay(l)['kids'].get(i, ('',))[0] != 'android.view.View' for l in names): continue
        if i in NOISE or not (i in gid or i in idev or guess(i) or re.search(r'\b' + re.escape(i) + r'\??\.\w', texts.get(f, ''))):
            continue
        t = infer(i, texts.get(f, ''), f)
        old = lay(tgt)['kids'].get(i)
        if old is None or (old[0] == 'android.view.View' and not lay(tgt)['binding']): lay(tgt)['kids'][i] = (t, None)

# findViewById-style ids of files that reference exactly one layout
FVB = re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:[\w.]+\.)?(?:findViewById|findView|getViewById|getView|\$|setText|setImageResource|setVisible|setGone)'
                 r'\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
byfile = collections.defaultdict(lambda: collections.defaultdict(set))
for f, rc, ty, name in refsj['refs']:
    if rc != 'android.R': byfile[f][ty].add(name)
placed_by_file = 0
for f, d in byfile.items():
    ls = d.get('layout', set())
    if len(ls) != 1: continue
    l = lay(next(iter(ls)))
    txt = texts.get(f, '')
    for m in FVB.finditer(txt):
        t, g, i = m.groups()
        if holds(l, i): continue
        typ = tres(g or t, f) or best(idev.get(i, {}) or {}) or guess(i) or 'android.view.View'
        if 'setText' in m.group(0) and not (g or t): typ = 'android.widget.TextView'
        l['kids'][i] = (typ, None); placed_by_file += 1

# views looked up on an inflated layout (v = ...inflate(R.layout.L...); v.findViewById(R.id.X)), and roots cast at inflation
VFV = r'\s*\.\s*(?:findViewById|findView|getViewById)\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)'
for f, txt in texts.items():
    for m in re.finditer(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:[\w.]|\([\w.()]*\))*\.?inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)[^;\n]*\)(?:\s+as\??\s+([\w.]+))?', txt):
        t, ln, t2 = m.groups()
        r = tres(t or t2, f)
        if r and ln in need['layout'] and not lay(ln)['binding'] and (kind(r) or r in classes): lay(ln)['root'] = r
    for m in re.finditer(r'(\w+)\s*=\s*[^;=\n]*?inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)', txt):
        v, ln = m.groups()
        if v in ('it', 'this', 'view') or ln not in need['layout']: continue
        end = txt.find(' ' + v + ' =', m.end())
        for mm in re.finditer(r'(?:\(\s*([\w.]+)\s*\)\s*)?\b' + v + VFV, txt[m.end():end if end > 0 else None]):
            t, g, i = mm.groups()
            if not holds(lay(ln), i): lay(ln)['kids'][i] = (tres(g or t, f) or best(idev.get(i, {}) or {}) or guess(i) or 'android.view.View', None)
# hailiao by-name lookups
byname = collections.defaultdict(set)
for f, txt in texts.items():
    for m in re.finditer(r'getIdByName\(\s*[^,()]+(?:\(\))?\s*,\s*"(\w+)"\s*,\s*"(\w+)"', txt): byname[m.group(1)].add(m.group(2))
for n in byname.pop('layout', ()): lay(n)
for ty, ns in byname.items(): need[ty] |= ns
need['drawable'] |= {f'signal_{k}{n}' for k in ('bad', 'good') for n in range(6)}
for n in need['layout']: lay(n)
print('by-file placed', placed_by_file, 'by-name', {k: len(v) for k, v in byname.items()})

# numeric resource ids written in the code keep their values (values/public.xml); each view sits in the layout its code inflates
TV, CB, LY, RL = 'android.widget.TextView', 'android.widget.CheckBox', 'android.widget.LinearLayout', 'android.widget.RelativeLayout'
PIN = [(0x7f0903e0, 'etText', 'dialog_common_input', 'android.widget.EditText'), (0x7f091411, 'tvTitle', 'dialog_common_input', TV),
       (0x7f09106e, 'tvEmpty', 'fragment_dynamic_list', TV), (0x7f090549, 'ivCreateDynamic', 'fragment_dynamic_list', None),
       (0x7f090616, 'ivReturnTop', 'fragment_dynamic_list', 'android.widget.ImageView'),
       (0x7f090fcf, 'tvContent', 'dialog_common_no_titlebar', TV), (0x7f090fcf, 'tvContent', 'dialog_show_text', TV),
       (0x7f091211, 'tvNotAgree', 'dialog_common_no_titlebar', TV), (0x7f090ead, 'tvAgree', 'dialog_common_no_titlebar', TV),
       (0x7f0905fa, 'ivPic', 'dialog_daily_sign_guide1', 'android.widget.ImageView'), (0x7f090744, 'llDownFile', 'dialog_down_track_confirm', None),
       (0x7f0908fb, 'lyGallery', 'dialog_edit_attach_view', None), (0x7f091345, 'tvSex', 'activity_user_info', TV),
       (0x7f090dc5, 'titleBar', 'dialog_history_track_select', None), (0x7f0900bc, 'bmapView', None, None),
       (0x7f0901d4, 'btnSendComment', None, None), (0x7f090b70, 'rlDatas', 'view_track_sport_record_data', RL),
       (0x7f091465, 'tvTrackName', 'itemview_chat_list_type_share_receive', TV), (0x7f091465, 'tvTrackName', 'itemview_chat_list_type_share_send', TV),
       # TtsSetActivity: rows, check boxes and texts it looks up by number (names chosen to fit the sorted-name order of the ids)
       (0x7f0908bb, 'lyBroadcastMode', 'activity_tts_set', LY), (0x7f0908bc, 'lyBroadcastValue', 'activity_tts_set', LY),
       (0x7f090959, 'lyOffsetAlarm', 'activity_tts_set', LY), (0x7f090902, 'lyHisPointAlarm', 'activity_tts_set', LY),
       (0x7f090905, 'lyHisPointAttachType', 'activity_tts_set', LY), (0x7f090d51, 'swOffsetAlarm', 'activity_tts_set', CB),
       (0x7f090d4d, 'swHisPointAlarm', 'activity_tts_set', CB), (0x7f090f4e, 'tvBroadcastDistance', 'activity_tts_set', TV),
       (0x7f090f4f, 'tvBroadcastValue', 'activity_tts_set', TV), (0x7f091220, 'tvOffsetAlarmDistance', 'activity_tts_set', TV),
       (0x7f0910f1, 'tvHisPointAlarm', 'activity_tts_set', TV), (0x7f0910f9, 'tvHisPointAttachTypes', 'activity_tts_set', TV)]
PINRAW = [(0x7f0f0001, 'beep10')]
# the R.java stubs in source hold constants of the original table; the names the code uses through them keep those values
STUB = {}
for dp, dn, fn in os.walk(SRC):
    if 'R.java' in fn:
        cur = None
        for line in open(os.path.join(dp, 'R.java'), encoding='utf-8'):
            m = re.search(r'class (\w+)', line)
            if m: cur = m.group(1)
            for n, v in re.findall(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*[;,]', line):
                if cur not in ('attr', 'styleable') and n in need.get(cur, ()): STUB.setdefault((cur, n), int(v, 0))
   # android.resource://pkg/2131689473: the second raw by sorted name
for v, i, l, t in PIN:
    need['id'].add(i)
    if l and not holds(lay(l), i): lay(l)['kids'][i] = (t or 'android.view.View', None)
    elif l and t and not L[l]['binding'] and l not in synlays: L[l]['kids'][i] = (t, None)
for i in ('tvTime', 'tvStatus', 'tvTarckDescription', 'ivIcon', 'ivSyncFailed', 'ivTrackTypeIcon', 'pbSyncing', 'llDownload', 'pbSyncing_num'):
    for l in ('itemview_chat_list_type_share_receive', 'itemview_chat_list_type_share_send'):   # TrackFileMessageViewHolder
        if not holds(lay(l), i): lay(l)['kids'][i] = (best(idev.get(i, {})) or guess(i) or 'android.view.View', None)

# TextView-rooted layouts: ArrayAdapter(ctx, R.layout.X, items) and setDropDownViewResource(R.layout.X)
tvroot = set()
for f, txt in texts.items():
    for m in re.finditer(r'\bArrayAdapter\b\s*(?:<[^>()]*>)?\s*\(', txt):
        a = split_args(txt, m.end())[0]
        mm = re.search(r'R\.layout\.(\w+)', a[1]) if len(a) == 3 else None
        if mm and 'R.id.' not in a[2]: tvroot.add(mm.group(1))
    tvroot.update(re.findall(r'setDropDownViewResource\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)', txt))
for n in tvroot:
    if n in L and not L[n]['binding']: L[n]['root'] = 'android.widget.TextView'

# ---------- menus: item ids handled after inflate(R.menu.M) until the next function
menus = collections.defaultdict(collections.OrderedDict)
for f, txt in texts.items():
    for m in re.finditer(r'inflate\(\s*(?:[\w.]*\.)?R\.menu\.(\w+)', txt):
        end = re.compile(r'^\s{0,4}(?:private |public |protected |override )*(?:fun |\w[\w<>\[\]]* \w+\s*\([^;]*\)\s*\{)', re.M).search(txt, m.end())
        body = txt[m.end():end.start() if end else len(txt)]
        for mm in re.finditer(r'R\.id\.(\w+)', body):
            near = body[mm.end():mm.end() + 200]
            chk = mm.group(1).startswith('cb_') or bool(re.match(r'[^\n]*(?:isChecked|setChecked)', near)) or \
                bool(re.match(r'\s*->\s*\{[^}]*menuItem\.isChecked', near))
            menus[m.group(1)][mm.group(1)] = menus[m.group(1)].get(mm.group(1)) or chk

# ---------- format strings: positional placeholders typed by the callers' arguments
INTX = re.compile(r'^-?\d+[lL]?$|\.size\b|\.size\(\)|\.length\b|\.length\(\)|\.count\b|\.toInt\(\)|\.toLong\(\)|Integer\.(?:parseInt|valueOf)|\.ordinal\b')
def argtype(a, txt):
    a = a.strip()
    if INTX.search(a) and not re.search(r'["+]|\.toString\(\)|\.toFloat|\.toDouble', a): return 'd'
    if re.fullmatch(r'\w+', a) and re.search(r'(?:\b(?:int|long|short|Integer|Long)\s+' + a + r'\b|\b' + a + r'\s*:\s*(?:Int|Long)\b(?!\s*\?))', txt): return 'd'
    return 's'
fcalls = collections.defaultdict(list)
def nargs(args):
    if len(args) == 1:
        m = re.fullmatch(r'\s*(?:new\s+Object\s*\[\s*\]\s*\{(.*)\}|(?:arrayOf|listOf)\((.*)\))\s*', args[0], re.S)
        if m: return [x for x in split_args((m.group(1) or m.group(2)) + ')', 0)[0] if x.strip()]
    return args
for f, txt in texts.items():
    for m in re.finditer(r'\b(\w+)\s*\(\s*(?:[\w.]*\.)?(?:R|GlobalR)\.string\.(\w+)\s*,', txt):
        if re.search(r'format|getString|Str$|getText', m.group(1), re.I):
            fcalls[m.group(2)].append(([argtype(a, txt) for a in nargs(split_args(txt, txt.index('(', m.start()) + 1)[0][1:])]))
    for m in re.finditer(r'(?:String\.format|\.format)\s*\(', txt):
        a = split_args(txt, m.end())[0]
        i0 = 1 if a and 'Locale' in a[0] else 0
        mm = re.fullmatch(r'\s*(?:[\w.]*\.)?getString\(\s*(?:[\w.]*\.)?R\.string\.(\w+)\s*\)\s*', a[i0]) if len(a) > i0 else None
        if mm: fcalls[mm.group(1)].append([argtype(x, txt) for x in nargs(a[i0 + 1:])])
    for m in re.finditer(r'getString\(\s*(?:[\w.]*\.)?R\.string\.(\w+)\s*\)\s*\.format\s*\(', txt):
        fcalls[m.group(1)].append([argtype(x, txt) for x in nargs(split_args(txt, m.end())[0])])
fcalls = {k: v for k, v in fcalls.items() if any(v)}
for k in fmt:
    if k not in fcalls: print('format string not rescanned:', k)

# ---------- writing
def esc(s): return s.replace('&', '&amp;').replace('<', '&lt;').replace('"', '&quot;')
def words(n):
    w = re.sub(r'(?<=[a-z0-9])(?=[A-Z])', ' ', n).replace('_', ' ').strip().split()
    s = ' '.join(w).lower() if w else n
    return s[:1].upper() + s[1:]
def h(n, k=0): return int(hashlib.md5((n + str(k)).encode()).hexdigest()[:8], 16)
def hsv(hh, s, v):
    import colorsys
    r, g, b = colorsys.hsv_to_rgb(hh, s, v)
    return '%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))
NAMED = {'white': 'FFFFFF', 'black': '000000', 'red': 'E53935', 'green': '31A76B', 'blue': '1E88E5', 'yellow': 'FDD835', 'orange': 'FB8C00',
         'gray': '9E9E9E', 'grey': '9E9E9E', 'purple': '8E24AA', 'pink': 'EC407A', 'brown': '6D4C41', 'cyan': '00ACC1'}
def color(n):
    low = n.lower()
    if 'transparent' in low and not re.search(r'half|semi|\d', low): return '#00000000'
    m = re.fullmatch(r'(gray|grey)(\d+)', low)
    if m: g = int(int(m.group(2)) * 255 / 100) if int(m.group(2)) <= 100 else 128; return '#FF%02X%02X%02X' % (g, g, g)
    a = '80' if re.search(r'half|semi|trans|shadow|mask|alpha', low) else 'FF'
    for k, v in NAMED.items():
        if re.search(r'(^|_)' + k + r'($|_|\d)', low) or low == k: return '#' + a + v
    if re.search(r'bg|background|light|window|divider|line', low): return '#' + a + hsv(h(n) % 360 / 360, 0.12, 0.96)
    if re.search(r'text|txt|font|title|dark|deep', low): return '#' + a + hsv(h(n) % 360 / 360, 0.5, 0.3)
    return '#' + a + hsv(h(n) % 360 / 360, 0.65, 0.75)
def dimen(n):
    m = re.search(r'(?:^|_)(dp|dip|sp|px)_?(\d+(?:_\d+)?)(?:$|_)', n) or re.search(r'(\d+(?:_\d+)?)_?(dp|dip|sp|px)(?:$|_)', n)
    if m:
        u, v = (m.group(1), m.group(2)) if m.group(1)[0].isalpha() else (m.group(2), m.group(1))
        return v.replace('_', '.') + ('dp' if u == 'dip' else u)
    if re.search(r'text|font|size_s|txt', n, re.I): return '14sp'
    if re.search(r'height|width|icon|avatar|button', n, re.I): return '48dp'
    if re.search(r'margin|padding|space|gap', n, re.I): return '8dp'
    if re.search(r'radius|corner|line|stroke|divider', n, re.I): return '2dp'
    return '16dp'
def png(path, rgb, size=8):
    raw = b''.join(b'\0' + bytes.fromhex(rgb) * size for _ in range(size))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) +
                          ch(b'IDAT', zlib.compress(raw, 9)) + ch(b'IEND', b''))
def write(rel, body):
    p = os.path.join(RES, rel); os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)
def values(rel, items): write(rel, '<resources>\n' + ''.join('    ' + i + '\n' for i in items) + '</resources>\n')

if os.path.isdir(RES): shutil.rmtree(RES)
NS = f'xmlns:android="{ANDROID}"'
WH = 'android:layout_width="wrap_content" android:layout_height="wrap_content"'
placed = set()
for n, l in L.items():
    root = ax(l['root'] or 'android.widget.LinearLayout')
    k = kind(root)
    ok = l['merge'] or k in ('G', 'S') or (k is None and l['binding'] and l['kids'])
    kids = [(i, t) for i, t in l['kids'].items() if ok or (l['binding'] and i in {v['id'] for b in model.values() if b['layout'] == n for v in b['views']})]
    kids.sort(key=lambda x: x[1][0] == 'include')   # includes last: a lookup from the root finds the layout's own view first
    lines = []
    for i, (t, inc) in kids:
        placed.add(i)
        if t == 'include': lines.append(f'<include android:id="@+id/{esc(i)}" layout="@layout/{inc}"/>')
        else: lines.append(f'<{tag(ax(fq(t) or "android.view.View"))} android:id="@+id/{esc(i)}" {WH}/>')
    if k == 'S' and lines and not l['merge']:
        lines = ['<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">'] + \
                ['    ' + x for x in lines] + ['</LinearLayout>']
    if l['rid']: placed.add(l['rid'])
    if l['merge']: head = f'<merge {NS}'
    else:
        head = f'<{tag(root)} {NS}' + (f' android:id="@+id/{esc(l["rid"])}"' if l['rid'] else '') + \
               ' android:layout_width="match_parent" android:layout_height="match_parent"' + \
               (' android:orientation="vertical"' if tag(root) == 'LinearLayout' else '')
    t0 = 'merge' if l['merge'] else tag(root)
    write(f'layout/{n}.xml', head + (('>\n' + ''.join('    ' + x + '\n' for x in lines) + f'</{t0}>\n') if lines else '/>\n'))

for m, items in menus.items():
    placed.update(items)
    write(f'menu/{m}.xml', f'<menu {NS}>\n' + ''.join(
        f'    <item android:id="@+id/{i}" android:title="{esc(words(i))}"' + (' android:checkable="true"' if c else '') + '/>\n'
        for i, c in items.items()) + '</menu>\n')
for m in need['menu'] - set(menus): write(f'menu/{m}.xml', f'<menu {NS}/>\n')
values('values/public.xml', sorted({f'<public type="id" name="{i}" id="0x{v:08x}"/>' for v, i, l, t in PIN}) +
       [f'<public type="raw" name="{n}" id="0x{v:08x}"/>' for v, n in PINRAW] +
       [f'<public type="{t}" name="{n}" id="0x{v:08x}"/>' for (t, n), v in sorted(STUB.items()) if not (t == 'id' and n in {x[1] for x in PIN})])
values('values/ids.xml', [f'<item type="id" name="{esc(i)}"/>' for i in sorted((need['id'] - placed) | {x[1] for x in PIN} | {n for t, n in STUB if t == 'id'})])

strs = []
for n in sorted(need['string']):
    v = esc(words(n))
    if n in fcalls:
        calls = fcalls[n]; k = min(len(c) for c in calls if c)
        v += ' ' + ' '.join(f'%{j + 1}${"d" if all(len(c) > j and c[j] == "d" for c in calls if c) else "s"}' for j in range(k))
    strs.append(f'<string name="{n}">{v}</string>')
values('values/strings.xml', strs)
ARR = {'adBlockUrl': ['ads.example.invalid', 'tracker.example.invalid'], 'Tone': ['Off'] + [f'Tone {i}' for i in range(1, 16)],
       'ChannelAnalogToneBand': ['Wide band', 'Narrow band'],
       'location_upload_time': ['2 seconds', '5 seconds', '10 seconds', '30 seconds', '1 minute', '5 minutes', '10 minutes'],
       'beidouMsgType': ['To SMS', 'To mobile', 'To BeiDou'], 'beidouMsgTypeCostTip': ['SMS cost tip', 'Mobile cost tip', 'BeiDou cost tip'],
       'beidouMsgTypeCostShortTip': ['SMS', 'Mobile', 'BeiDou'],
       'rte_toolbar_fontcolors_values': ['000000', 'FFFFFF', 'E53935', '1E88E5', '31A76B', 'FB8C00', '8E24AA', '9E9E9E']}
arrs = []
for n in sorted(need['array']):
    if n == 'rte_toolbar_fontsizes_values':
        arrs.append(f'<integer-array name="{n}">' + ''.join(f'<item>{x}</item>' for x in (12, 14, 16, 18, 20, 24)) + '</integer-array>')
    else:
        arrs.append(f'<string-array name="{n}">' + ''.join(f'<item>{esc(x)}</item>' for x in ARR.get(n, [words(n) + ' 1', words(n) + ' 2'])) + '</string-array>')
values('values/arrays.xml', arrs)
values('values/colors.xml', [f'<color name="{n}">{color(n)}</color>' for n in sorted(need['color'])])
values('values/dimens.xml', [f'<dimen name="{n}">{dimen(n)}</dimen>' for n in sorted(need['dimen'])])

# styles: framework parents only, so that the res links on its own
ANIMSTY = {'AnimHead', 'PopupGuideAnimation', 'adsuyi_alpha_enter_exit', 'dialog_enter_and_exit', 'windowAnimationStyle'}
def item(k, v): return f'<item name="{k}">{v}</item>'
sty = []
for n in sorted(need['style']):
    xn = n.replace('_', '.') if n.startswith('Base_Theme_AppCompat') else n
    if n in ANIMSTY:
        body = [item('android:windowEnterAnimation', '@android:anim/fade_in'), item('android:windowExitAnimation', '@android:anim/fade_out')]
        par = '@android:style/Animation'
    elif n.startswith('MainActivityTheme'):
        par, body = '@android:style/Theme.Holo.Light', [item('android:windowBackground', '@android:color/white')]
    else:
        par = '@android:style/Theme.Holo.Light.Dialog'
        body = [item('android:windowNoTitle', 'true'), item('android:windowBackground', '@android:color/transparent')]
        if re.search(r'Fullscreen|FullScreen', n): body.append(item('android:windowFullscreen', 'true'))
        if re.search(r'Enter|Exit|ActionSheet', n): body.append(item('android:windowAnimationStyle', '@style/dialog_enter_and_exit'))
    sty.append(f'<style name="{xn}" parent="{par}">' + ''.join(body) + '</style>')
values('values/styles.xml', sty)

# styleables: attrs declared once at top level, in the order numeric indexes need; styleables refer to them by name
FMT = {'getColor': 'color', 'getColorStateList': 'color', 'getDimension': 'dimension', 'getDimensionPixelSize': 'dimension',
       'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension', 'getInt': 'integer', 'getInteger': 'integer',
       'getBoolean': 'boolean', 'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string', 'getFloat': 'float',
       'getDrawable': 'reference', 'getResourceId': 'reference', 'getFraction': 'fraction'}
def fmts(getters):
    f = []
    for g in getters:
        x = FMT.get(g)
        if x and x not in f: f.append(x)
    if 'reference' in f and len(f) > 1: f.remove('reference'); f.append('reference')
    if len(f) == 1 and f[0] in ('color', 'dimension', 'string'): f.append('reference')
    return '|'.join(f) or 'string|reference'
ANDR = {'SkinCompatLinearLayoutMore': ['android:paddingLeft', 'android:paddingTop', 'android:paddingRight', 'android:paddingBottom'],
        'SkinTextAppearance': ['android:textSize', 'android:textColor', 'android:textColorHighlight', 'android:textColorHint',
                               'android:textColorLink', 'android:shadowColor', 'android:shadowDx', 'android:shadowDy', 'android:shadowRadius']}
ORDER = {'BubbleImageView': ['arrow_top', 'arrow_width', 'arrow_height', 'arrow_inset', 'corners_radius', 'arrow_position'],
         'innerrect': ['cjweek', 'cjwidth', 'height', 'width', 'framingRectSize', 'color', 'scanLight', 'showResultPoints', 'speen']}
MINLEN = {'FancyButtonsAttrs': 35}
attrs, decl = collections.OrderedDict(), []
def sortkey(kv):  # numeric/mixed first (their order matters), then by name
    return (0 if kv[0] in ORDER else 1 if kv[1]['numeric'] else 2, kv[0])
for s, d in sorted(styl.items(), key=sortkey):
    if s in ANDR: decl.append((s, ANDR[s])); continue
    named = {k[len(s) + 1:]: v for k, v in d['named'].items()}
    num = {int(k): v for k, v in d['numeric'].items()}
    names = list(ORDER.get(s, []))
    if not names:
        n = max(list(num) + [MINLEN.get(s, 0) - 1, -1]) + 1
        names = [f'{s[0].lower()}{s[1:]}_a{i}' for i in range(n)] + sorted(named)
    for i, a in enumerate(names):
        g = named.get(a) or num.get(i) or (['getDimension'] if a == 'framingRectSize' else [])
        if a not in attrs: attrs[a] = fmts(g)
    decl.append((s, names))
for s in need['styleable']:
    if s not in styl and not any(s.startswith(x + '_') for x in styl): print('styleable not surveyed', s)
values('values/attrs.xml', [f'<attr name="{a}" format="{f}"/>' for a, f in attrs.items()] +
       [f'<declare-styleable name="{s}">' + ''.join(f'<attr name="{a}"/>' for a in ns) + '</declare-styleable>' for s, ns in decl])

# anims
for n in sorted(need['anim']):
    if n == 'list_animation':
        write(f'anim/{n}.xml', f'<layoutAnimation {NS} android:delay="0.1" android:animation="@android:anim/fade_in"/>\n')
    elif n == 'chat_voice_record':
        write(f'anim/{n}.xml', f'<animation-list {NS} android:oneshot="false">\n' + ''.join(
            f'    <item android:drawable="@android:color/{c}" android:duration="300"/>\n' for c in ('darker_gray', 'white', 'black')) + '</animation-list>\n')
    elif 'rotate' in n:
        write(f'anim/{n}.xml', f'<rotate {NS} android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:duration="1000"/>\n')
    elif re.search(r'scale|praise', n):
        write(f'anim/{n}.xml', f'<scale {NS} android:fromXScale="1" android:toXScale="1.2" android:fromYScale="1" android:toYScale="1.2" android:pivotX="50%" android:pivotY="50%" android:duration="300"/>\n')
    else:
        out = bool(re.search(r'out|exit|close', n))
        write(f'anim/{n}.xml', f'<alpha {NS} android:fromAlpha="{0 if not out else 1}" android:toAlpha="{1 if not out else 0}" android:duration="250"/>\n')

# art: PNG where the code needs a bitmap (and every mipmap), selectors where the name implies states, else a solid shape
bitmaps = set()
for f, txt in texts.items():
    for m in re.finditer(r'(?:decodeResource|fromResource|decodeStream|BitmapDrawable\)|openRawResource|\w*[Bb]itmap\w*\s*\()[^;]{0,200}?R\.(?:drawable|mipmap)\.(\w+)', txt):
        bitmaps.add(m.group(1))
for typ in ('drawable', 'mipmap'):
    for n in sorted(need[typ]):
        rgb = color(n)[3:]
        if typ == 'mipmap' or n in bitmaps or n.startswith('signal_'):
            p = os.path.join(RES, typ, n + '.png'); os.makedirs(os.path.dirname(p), exist_ok=True); png(p, rgb, 24 if typ == 'mipmap' else 8)
        elif n.startswith('anim_'):   # set on an ImageView and cast to AnimationDrawable
            write(f'{typ}/{n}.xml', f'<animation-list {NS} android:oneshot="false">\n' + ''.join(
                f'    <item android:duration="300"><shape><solid android:color="#FF{c}"/></shape></item>\n' for c in (rgb, '9E9E9E', '424242')) + '</animation-list>\n')
        elif re.search(r'selector|pressed|checked|selected|normal|_sel(?:$|_)|state', n):
            st = [('state_pressed', 'FF5722'), ('state_checked', '2E7D32'), ('state_selected', '1565C0')]
            write(f'{typ}/{n}.xml', f'<selector {NS}>\n' + ''.join(
                f'    <item android:{s}="true"><shape><solid android:color="#FF{c}"/></shape></item>\n' for s, c in st) +
                  f'    <item><shape><solid android:color="#FFBDBDBD"/></shape></item>\n</selector>\n')
        else:
            write(f'{typ}/{n}.xml', f'<shape {NS} android:shape="rectangle">\n    <solid android:color="#FF{rgb}"/>\n</shape>\n')

# raws: tiny silent WAV files
for n in sorted(need['raw']):
    p = os.path.join(RES, 'raw', n + '.wav'); os.makedirs(os.path.dirname(p), exist_ok=True)
    data = b'\x80' * 800
    open(p, 'wb').write(b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8) +
                        b'data' + struct.pack('<I', len(data)) + data)
others = sorted(set(need) - {'id', 'layout', 'string', 'array', 'color', 'dimen', 'style', 'styleable', 'anim', 'drawable', 'mipmap', 'raw', 'menu', 'attr'})
print('layouts', len(L), 'ids in ids.xml', len(need['id'] - placed), 'extra packages', ':'.join(sorted(pkgs)), 'unhandled types', others)
