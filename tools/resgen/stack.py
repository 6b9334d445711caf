#!/usr/bin/env python3
"""Stacks the views of the written layouts so that each one is seen and reached.

Usage: python3 stack.py <res dir>     (e.g. src/main/res; it reads the code from <res>/../java and <project>/stubs, or
                                       from $SRC and $STUBS, and the built sources from <project>/build/sources.txt)

A pass over the committed layout files, in place, after every hand edit: each view keeps its id, its type and its
parent (the code looks views up by id and casts them and their layout params), so only attributes are added; a
background view moves to the front of its parent (to draw behind). Re-runnable and idempotent: the positions it writes
(which depend on the siblings) are named in a `tools:stack` attribute on the view (aapt drops the tools namespace) and
are taken away and computed again on every run; a view that carries a position the pass did not write (layout_below,
an alignment, a constraint, gravity, a margin) is left where it is and is no anchor for the others. A hand edit that
changes a position the pass wrote takes its name out of `tools:stack`.
The kind of a parent is that of its class; a custom class has the kind of its superclass in the code (a class that
extends RelativeLayout is RelativeLayout-type); a <merge> has the kind of the view that inflates it into itself (or of
the parent of its <include>).
- RelativeLayout-type: children chained with layout_below the previous one: title bars first, then the views the code
  names, then large fillers (lists, pagers, maps, web views, empty containers the code fills), then views no code
  names; background views (id/class with Bg/Background) first in the file, outside the chain, filling a parent that has
  a size of its own. TitleBar's own views make a bar: left and right containers at the sides, the middle container
  and the left title between them, the centred title in the middle, the line at the bottom.
- ConstraintLayout-type: the same order as a top-to-bottom chain (top to the previous one's bottom), start to parent.
- FrameLayout-type (and CoordinatorLayout): the same order, each child stepped below the previous ones with a top
  margin (their estimated heights; a custom view's from the layout it inflates); a map view stays under its floating
  controls, unstepped.
- Fillers take the parent's width; an <include> that gets a position gets both sizes (or <include> drops them).
- <View>: match_parent x 1dp; TitleBar: match_parent x 48dp; ImageView/ImageButton with no size: 32dp square; a custom
  View that takes all the height it is offered (View's onMeasure): 48dp (160dp for charts, maps, video).
- Text views with no text or hint: an android:hint made of the id's words (getText() stays empty).
- Roots of layouts that are not a screen (setContentView, an Activity's layout id, a fragment's view, a ViewPager2
  page, activity_*/fragment_*): wrap_content height (list rows, custom views' content).
- A view whose visibility the code flips (if visible: hide, else: show) and whose name says it opens on an action (a
  menu, a choice, a mask, a panel): starts gone.
- Text over a black background view (a class that sets Color.BLACK on itself, e.g. LoginBgView), and in the content of
  custom views used only there: white, hints light grey.
- Vertical LinearLayouts of a size of their own: lists, pagers, maps, (vertical) scroll views and content frames that
  have views after them share the room those leave (height 0dp, weight 1), unless a child already has a weight.
- Rows and pages that fill their list or pager, one a page (PAGES: the video list's and its player controls, the sport
  share's punch and total pages), keep a match_parent root; the video page's texts (BARE) get no hint: the code fills
  them or shows them itself.
- Hand mends: base_mapview.xml's root is a FrameLayout (IMapView/ArcgisMapView cast the float view's params to
  FrameLayout's); track_chart_with_preview_view's cbAltitudeLineColor, cbSpeedLineColor, swbSudu, swbAltude are
  CheckBoxes (ChartViewPreviewShell casts them).
"""
import os, re, sys, collections

RES = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else 'src/main/res')
SRC = os.path.abspath(os.environ.get('SRC', os.path.join(RES, '..', 'java')))
STUBS = os.path.abspath(os.environ.get('STUBS', os.path.join(RES, '..', '..', '..', 'stubs')))
if not os.path.isdir(SRC): sys.exit(f'no code at {SRC} (set SRC=<src/main/java>)')
APP, TOOLS = 'http://schemas.android.com/apk/res-auto', 'http://schemas.android.com/tools'

# ---------------------------------------------------------------- the code: classes and their superclasses
texts = {}
for top in (SRC, STUBS):
    for dp, dn, fn in os.walk(top):
        for f in fn:
            if f.endswith(('.java', '.kt')) and f != 'R.java':
                p = os.path.join(dp, f)
                t = open(p, encoding='utf-8', errors='replace').read()
                t = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
                texts[p] = re.sub(r'(?m)(^|[^:"])//[^\n]*', r'\1', t)

classes, cfile = {}, {}   # fq -> list of super names resolved to fq (or simple names); fq -> file
for p, t in texts.items():
    pk = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pk = pk.group(1) if pk else ''
    imps = {m.group(1).rsplit('.', 1)[-1]: m.group(1) for m in re.finditer(r'^\s*import\s+([\w.]+)', t, re.M)}
    for m in re.finditer(r'\bclass\s+(\w+)', t):
        name, i = m.group(1), m.end()
        if p.endswith('.java'):
            mm = re.match(r'\s*(?:<[^{]*?>)?\s*extends\s+([\w.]+)', t[i:])
            sups = [mm.group(1)] if mm else []
        else:
            j = i
            if t[j:j + 1] == '<':   # generic parameters
                d = 0
                while j < len(t):
                    d += {'<': 1, '>': -1}.get(t[j], 0); j += 1
                    if d == 0: break
            mm = re.match(r'[\s\w@.]*?(?:constructor\s*)?(?=\(|:|\{|$)', t[j:])
            j += mm.end() if mm else 0
            if t[j:j + 1] == '(':
                d = 0
                while j < len(t):
                    d += {'(': 1, ')': -1}.get(t[j], 0); j += 1
                    if d == 0: break
            mm = re.match(r'\s*:\s*([^{\n]*)', t[j:])
            sups = re.findall(r'(?:^|,)\s*([\w.]+)', mm.group(1)) if mm else []
        res = []
        for s in sups:
            s = re.sub(r'<.*', '', s)
            if '.' in s and s[0].islower(): res.append(s)
            elif s.split('.')[0] in imps: res.append(imps[s.split('.')[0]] + s[len(s.split('.')[0]):])
            else: res.append((pk + '.' if pk else '') + s + '|' + s)   # same package, else a framework/simple name
        classes.setdefault((pk + '.' if pk else '') + name, res)
        cfile.setdefault((pk + '.' if pk else '') + name, p)
simple = collections.defaultdict(list)
for c in classes: simple[c.rsplit('.', 1)[-1]].append(c)

# kinds: R relative, F frame, C constraint, L linear, S scroll (one child), G other group (children left alone),
# T text, I image, V view
BASE = {'RelativeLayout': 'R', 'FrameLayout': 'F', 'ConstraintLayout': 'C', 'MotionLayout': 'C', 'LinearLayout': 'L',
        'RadioGroup': 'L', 'TableLayout': 'L', 'TableRow': 'L', 'ScrollView': 'S', 'HorizontalScrollView': 'S',
        'NestedScrollView': 'S', 'SwipeRefreshLayout': 'S', 'ViewGroup': 'G', 'AdapterView': 'G', 'RecyclerView': 'G',
        'ViewPager': 'G', 'ViewPager2': 'G', 'WebView': 'G', 'CoordinatorLayout': 'F', 'Toolbar': 'G', 'GridLayout': 'G',
        'TextView': 'T', 'ImageView': 'I', 'View': 'V', 'ViewStub': 'V', 'SurfaceView': 'V', 'TextureView': 'V',
        'ProgressBar': 'V', 'Space': 'V', 'ViewAnimator': 'F', 'ViewFlipper': 'F', 'AbsListView': 'G', 'ListView': 'G',
        'GridView': 'G', 'ExpandableListView': 'G', 'Spinner': 'G', 'Gallery': 'G', 'CalendarView': 'F',
        'VideoView': 'V', 'AppBarLayout': 'L', 'CollapsingToolbarLayout': 'F', 'CardView': 'F', 'TextInputLayout': 'L',
        'TabLayout': 'G', 'FlexboxLayout': 'G', 'PtrFrameLayout': 'G', 'PtrClassicFrameLayout': 'G', 'SwipeLayout': 'G',
        'DrawerLayout': 'G', 'SlidingUpPanelLayout': 'G', 'ConstraintHelper': 'X', 'Barrier': 'X', 'Guideline': 'X',
        'Group': 'X', 'MaterialDivider': 'V', 'JZVideoPlayer': 'G', 'JZVideoPlayerStandard': 'G', 'CameraView': 'G'}
# library classes (not in the tree) and the framework class they extend
LIB = {'FancyButton': 'LinearLayout', 'ImageFilterView': 'ImageView', 'ImageFilterButton': 'ImageView', 'GifImageView': 'ImageView',
       'CompoundIconTextView': 'TextView', 'WheelView': 'View', 'TagFlowLayout': 'ViewGroup', 'FlowLayout': 'ViewGroup',
       'CircleProgressBar': 'View', 'CenterButton': 'ImageView', 'FloatingActionButton': 'ImageView', 'SketchImageView': 'ImageView',
       'SkinCompatImageView': 'ImageView', 'SkinCompatFrameLayout': 'FrameLayout', 'YouzanBrowser': 'WebView',
       'ViewfinderView': 'View', 'PhotoView': 'ImageView', 'CircleImageView': 'ImageView', 'RoundedImageView': 'ImageView',
       'AppCompatRatingBar': 'ProgressBar', 'RatingBar': 'ProgressBar', 'SeekBar': 'ProgressBar', 'AppCompatSeekBar': 'ProgressBar',
       'Chronometer': 'TextView', 'Button': 'TextView', 'EditText': 'TextView', 'CheckBox': 'TextView', 'RadioButton': 'TextView',
       'Switch': 'TextView', 'ToggleButton': 'TextView', 'CheckedTextView': 'TextView', 'AutoCompleteTextView': 'TextView',
       'ImageButton': 'ImageView', 'QuickContactBadge': 'ImageView', 'SwitchCompat': 'TextView', 'SwitchMaterial': 'TextView',
       'MaterialButton': 'TextView', 'TextClock': 'TextView', 'DigitalClock': 'TextView', 'SearchView': 'LinearLayout',
       'NumberPicker': 'LinearLayout', 'DatePicker': 'FrameLayout', 'TimePicker': 'FrameLayout', 'MapView': 'ViewGroup',
       'TextureMapView': 'ViewGroup', 'BigImageView': 'ViewGroup', 'PlayerView': 'ViewGroup', 'StyledPlayerView': 'ViewGroup',
       'TextSwitcher': 'ViewGroup', 'ViewSwitcher': 'ViewGroup', 'ImageSwitcher': 'ViewGroup', 'PreviewView': 'ViewGroup',
       'LinearLayoutCompat': 'LinearLayout', 'TextInputEditText': 'EditText', 'AppCompatEditText': 'EditText'}
TEXTB = {'Button', 'EditText', 'CheckBox', 'RadioButton', 'Switch', 'ToggleButton', 'AutoCompleteTextView', 'SwitchCompat', 'MaterialButton'}

def resolve(name):
    """a super name as recorded (fq, or 'pkg.X|X') -> fq of a class in the tree, or the simple name"""
    if '|' in name:
        fq, s = name.split('|')
        return fq if fq in classes else s
    return name

def kind(t, depth=0):
    """the kind of a view class (tag or fq name), and the framework/library class it rests on"""
    s = t.rsplit('.', 1)[-1]
    if t in classes and depth < 30:
        for sup in classes[t]:
            k = kind(resolve(sup), depth + 1)
            if k[0]: return k
    if '.' not in t and t in simple and len(simple[t]) == 1 and t not in BASE and t not in LIB and depth < 30:
        return kind(simple[t][0], depth + 1)
    if s in BASE: return BASE[s], s
    if s in LIB: return kind(LIB[s], depth + 1)[0], s
    if t.startswith(('android.', 'androidx.')) and s.startswith('AppCompat'): return kind(s[9:], depth + 1)
    return None, s

def base_text(t, depth=0):
    """the framework text class under a text view class (Button, EditText, CheckBox..., or TextView)"""
    s = t.rsplit('.', 1)[-1]
    if s in TEXTB: return s
    if s.startswith('AppCompat') and s[9:] in TEXTB: return s[9:]
    if t in classes and depth < 30:
        for sup in classes[t]:
            b = base_text(resolve(sup), depth + 1)
            if b: return b
    if '.' not in t and t in simple and len(simple[t]) == 1 and depth < 30: return base_text(simple[t][0], depth + 1)
    if s in LIB and LIB[s] != 'TextView' and depth < 30: return base_text(LIB[s], depth + 1)
    return None

def fills_height(t, depth=0):
    """a View subclass that takes all the height it is offered when wrap_content (View's own onMeasure, or one that
    sets the offered size without looking at the spec's mode)"""
    if depth > 30: return False
    if t in classes:
        src = texts.get(cfile.get(t), '')
        m = re.search(r'\bonMeasure\s*\(', src)
        if m:
            body = src[m.end():m.end() + 3000]
            return not re.search(r'AT_MOST|getMode|resolveSize|resolveSizeAndState|UNSPECIFIED|super\.onMeasure|super\.measure', body)
        return any(fills_height(resolve(x), depth + 1) for x in classes[t][:1])
    if '.' not in t and t in simple and len(simple[t]) == 1: return fills_height(simple[t][0], depth + 1)
    return t.rsplit('.', 1)[-1] in ('View', 'SurfaceView', 'TextureView', 'GLSurfaceView')

def is_a(t, name, depth=0):
    if t.rsplit('.', 1)[-1] == name: return True
    if t in classes and depth < 30: return any(is_a(resolve(s), name, depth + 1) for s in classes[t])
    if '.' not in t and t in simple and len(simple[t]) == 1 and depth < 30: return is_a(simple[t][0], name, depth + 1)
    return False

# ---------------------------------------------------------------- the layouts: a small reader/writer of the generated form
class El:
    def __init__(self, tag, attrs):
        self.tag, self.attrs, self.kids, self.parent = tag, attrs, [], None
    def a(self, n): return self.attrs.get(n)
    @property
    def id(self):
        v = self.attrs.get('android:id')
        return v.split('/', 1)[1] if v else None

TOK = re.compile(r'<\?.*?\?>|<!--.*?-->|</\s*([\w.:]+)\s*>|<([\w.:]+)((?:\s+[\w.:]+\s*=\s*"[^"]*")*)\s*(/?)>|([^<]+)', re.S)
def parse(txt):
    root, stack = None, []
    for m in TOK.finditer(txt):
        if m.group(1):
            stack.pop()
        elif m.group(2):
            e = El(m.group(2), collections.OrderedDict(re.findall(r'([\w.:]+)\s*=\s*"([^"]*)"', m.group(3))))
            if stack: stack[-1].kids.append(e); e.parent = stack[-1]
            else: root = e
            if not m.group(4): stack.append(e)
        elif m.group(0).startswith('<!--') or (m.group(5) and m.group(5).strip()):
            return None   # comments or text: not the generated form, leave the file alone
    return root

def write(e, depth=0):
    at = ''.join(f' {k}="{v}"' for k, v in e.attrs.items())
    pad = '    ' * depth
    if not e.kids: return f'{pad}<{e.tag}{at}/>\n'
    return f'{pad}<{e.tag}{at}>\n' + ''.join(write(k, depth + 1) for k in e.kids) + f'{pad}</{e.tag}>\n'

LDIR = [d for d in sorted(os.listdir(RES)) if d == 'layout' or d.startswith('layout-')]
files, trees = {}, {}
for d in LDIR:
    for f in sorted(os.listdir(os.path.join(RES, d))):
        if f.endswith('.xml'):
            p = os.path.join(RES, d, f)
            files[p] = open(p, encoding='utf-8').read()
            t = parse(files[p])
            if t is not None: trees[p] = t
name_of = lambda p: os.path.basename(p)[:-4]

def fq_tag(tag):
    if tag in ('merge', 'include', 'fragment', 'requestFocus', 'tag', 'blink'): return tag
    if '.' in tag: return tag
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if p + tag in classes: return p + tag
    return tag

def ekind(e):
    if e.tag == 'include': return 'INC', 'include'
    if e.tag == 'merge': return 'M', 'merge'
    return kind(fq_tag(e.tag))

# ---------------------------------------------------------------- what the code does with layouts and views
def binding_name(layout):
    return ''.join(w[:1].upper() + w[1:] for w in layout.split('_')) + 'Binding'
screen, host = set(), collections.defaultdict(set)   # layouts that fill a screen; layout -> classes it is inflated into
for p, t in texts.items():
    for m in re.finditer(r'setContentView\s*\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)', t): screen.add(m.group(1))
    for m in re.finditer(r'(?:fun\s+|\s)(?:get)?(?:Content)?(?:Layout|LayoutId|LayoutRes|LayoutResId|ContentView|ContentLayout)\w*\s*\([^)]*\)\s*(?::\s*Int\s*)?'
                         r'(?:=|\{\s*return)\s*(?:[\w.]*\.)?R\.layout\.(\w+)', t): screen.add(m.group(1))
    for m in re.finditer(r'inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)\s*,\s*container\b', t): screen.add(m.group(1))
    if 'ViewPager2' in t:   # a ViewPager2's pages must fill it
        for m in re.finditer(r'inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)\s*,\s*parent\b|\b(\w+Binding)\.inflate\([^;\n]*\bparent\b', t):
            screen.add(m.group(1) or m.group(2))
    for m in re.finditer(r'\b(\w+Binding)\.inflate\(([^;\n]*)\)', t):
        if 'setContentView' in t or 'container' in m.group(2) or 'onCreateView' in t[max(0, m.start() - 600):m.start()]:
            screen.add(m.group(1))
    # a layout inflated into `this`: the merge's parent is the class around the call
    for m in re.finditer(r'inflate\(\s*(?:[\w.]+\s*,\s*)?(?:[\w.]*\.)?R\.layout\.(\w+)\s*,\s*(?:this|this@\w+)\s*[,)]|'
                         r'\b(\w+Binding)\.inflate\([^;\n]*?,\s*(?:this|this@\w+)\s*[,)]', t):
        cls = [c for c in re.finditer(r'\bclass\s+(\w+)', t[:m.start()])]
        if not cls: continue
        pk = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
        c = (pk.group(1) + '.' if pk else '') + cls[-1].group(1)
        host[m.group(1) or m.group(2)].add(c)
# views whose visibility the code flips (if visible: hide, else: show) and that, by their name, open on an action
# (a menu, a choice panel, a mask): they start gone, in the layouts of the file that flips them
TOGGLE = collections.defaultdict(set)   # id -> layouts (empty: any)
ONACTION = re.compile(r'menu|select|pop|close|option|choose|mask|panel|action|dialog', re.I)
VIS = r'(?:[\w.]*\.)?(\w+)\s*(?:\.visibility|\.getVisibility\(\))\s*==\s*View\.VISIBLE'
SETV = r'(?:[\w.]*\.)?(\w+)\s*(?:\.visibility\s*=|\.setVisibility\()\s*'
for t in texts.values():
    found = set()
    for m in re.finditer(r'if\s*\(\s*' + VIS + r'\s*\)\s*\{?\s*' + SETV + r'View\.(?:GONE|INVISIBLE)', t):
        if m.group(1) == m.group(2) and re.match(r'[\s;)}]*else\s*\{?\s*' + SETV + r'View\.VISIBLE', t[m.end():m.end() + 300]) and \
                re.match(r'[\s;)}]*else\s*\{?\s*' + SETV, t[m.end():m.end() + 300]).group(1) == m.group(1):
            found.add(m.group(1))
    for m in re.finditer(SETV + r'(?:if\s*\(\s*)?' + VIS + r'\s*\)?\s*\??\s*View\.(?:GONE|INVISIBLE)\s*(?:else|:)\s*View\.VISIBLE', t):
        if m.group(1) == m.group(2): found.add(m.group(1))
    if not found: continue
    lays = set(re.findall(r'R\.layout\.(\w+)', t)) | set(re.findall(r'\b(\w+Binding)\b', t)) | \
        set(re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', t))
    for i in found:
        if ONACTION.search(i): TOGGLE[i] |= lays or {'*'}
bindings = {}
for p in trees:
    bindings[binding_name(name_of(p))] = name_of(p)
screen = {bindings.get(s, s) for s in screen}
TOGGLE = {i: {bindings.get(l, l) for l in ls} for i, ls in TOGGLE.items()}
host = {bindings.get(k, k): v for k, v in host.items()}
code_host = {k: set(v) for k, v in host.items()}
for p, r in trees.items():   # layouts included into a parent
    def walk(e):
        for k in e.kids:
            if k.tag == 'include' and k.a('layout'): host.setdefault(k.a('layout').split('/')[-1], set()).add(fq_tag(e.tag) if e.tag != 'merge' else 'merge:' + name_of(p))
            walk(k)
    walk(r)

# the sources in the build (build/sources.txt), if the tree has that list: only their classes host a layout
SOURCES = os.path.join(RES, '..', '..', '..', 'build', 'sources.txt')
BUILT = {l.strip().split('src/main/java/', 1)[-1] for l in open(SOURCES) if l.strip() and not l.startswith('#')} \
    if os.path.exists(SOURCES) else None
def built_file(f):
    return BUILT is None or f is None or not f.startswith(SRC + '/') or f[len(SRC) + 1:] in BUILT
def built(c): return built_file(cfile.get(c))

def host_kind(layout, seen=()):
    ks = set()
    for h in host.get(layout, ()):
        if h.startswith('merge:'):
            if h[6:] not in seen: ks |= host_kind(h[6:], seen + (layout,))
        elif built(h): ks.add((kind(h)[0], h))
    return ks

# classes that paint themselves black
DARK = set()
for p, t in texts.items():
    if re.search(r'(?:setBackgroundColor\(\s*Color\.BLACK\s*\)|BackgroundColor\s*=\s*Color\.BLACK)', t):
        pk = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
        for m in re.finditer(r'\bclass\s+(\w+)', t): DARK.add((pk.group(1) + '.' if pk else '') + m.group(1))

# ---------------------------------------------------------------- rules
DP = lambda v: (float(v[:-2]) if v and re.fullmatch(r'-?\d+(\.\d+)?dp', v) else None)
POS = re.compile(r'^(?:android:layout_(?:below|above|toLeftOf|toRightOf|toStartOf|toEndOf|align\w*|center\w*|gravity|margin\w*)|'
                 r'app:layout_constraint\w*|android:gravity)$')
BG = re.compile(r'(?:[a-z0-9_](?:Bg|BG|Background)|_bg|_background)(?:\d*|View|Image|Img|Layout|Lay)$|^(?:bg|background)(?:[A-Z_0-9]|$)')
FILL = re.compile(r'(?:map|Map)|^(?:fl|frame|container|content)|Container|Content$|Pager|Recycler|List|Web')
WORDS_PFX = re.compile(r'^(?:m|tv|txt|btn|bt|et|edt|cb|chk|rb|sw|swb|tb|ctv|sb|text|button|check|edit)(?=[A-Z_0-9])')

def words(i):
    i = WORDS_PFX.sub('', i or '') or i or 'text'
    w = re.sub(r'(?<=[a-z0-9])(?=[A-Z])', ' ', i).replace('_', ' ').split()
    s = ' '.join(w).lower() or 'text'
    return s[:1].upper() + s[1:]

def is_bg(e):
    if ekind(e)[0] in ('T', 'INC', 'M', 'X'): return False
    if re.search(r'(?:Bg|Background)(?!View$|Layout$|ImageView$)[A-Z]', e.tag.rsplit('.', 1)[-1]): return False   # BgMusicView
    return bool(BG.search(e.id or '')) or bool(re.search(r'(?:Bg|Background)(?:View|Layout|ImageView)?$', e.tag.rsplit('.', 1)[-1]))

def is_title(e):
    s = e.tag.rsplit('.', 1)[-1]
    return is_a(fq_tag(e.tag), 'TitleBar') or s in ('Toolbar',) or bool(re.fullmatch(r'(?:m)?_?title_?bar(?:_?lay(?:out)?|_id)?|mTitle|title', (e.id or ''), re.I))

def is_filler(e):
    """lists, pagers, maps, web views, content containers and empty layouts (that the code fills)"""
    k, s = ekind(e)
    if re.search(r'MapView|ViewPager|RecyclerView|ListView|GridView|WebView|Pager$', e.tag): return True
    if k in ('R', 'F', 'C', 'L', 'S', 'G') and not e.kids and fq_tag(e.tag) not in inflates and e.tag != 'RadioGroup': return True
    return k in ('G', 'F') and bool(FILL.search(e.id or ''))

def is_map(e):
    return bool(re.search(r'MapView$|MapView\w*$', e.tag.rsplit('.', 1)[-1])) and not e.kids

def gone(e): return e.a('android:visibility') == 'gone'

by_name = {}
for p, r in trees.items():
    if os.path.basename(os.path.dirname(p)) == 'layout': by_name[name_of(p)] = r
inflates = collections.defaultdict(set)   # class -> layouts it inflates into itself
for l, cs in code_host.items():
    for c in cs: inflates[c].add(l)

def est(e, depth=0):
    """a rough height in dp (structural: whatever the positions written), for stepping children of a FrameLayout-type parent"""
    if gone(e) or depth > 20: return 0
    h = DP(e.a('android:layout_height'))
    if h is not None: return h
    k, s = ekind(e)
    fq = fq_tag(e.tag)
    if k == 'T':
        b = base_text(fq)
        # a line of text as the host draws it without fonts (41px at the default size: screens.sh's LOOK), a button's 61
        return 44 if b is None or b in ('CheckBox', 'RadioButton') else 64
    if k == 'I': return 32
    if k == 'V': return 1 if e.tag == 'View' else 48
    if k == 'INC':
        r = by_name.get((e.a('layout') or '').split('/')[-1])
        return est(r, depth + 1) if r is not None else 48
    if is_a(fq, 'TitleBar'): return 48
    kids = [c for c in e.kids if not is_bg(c)]
    if not kids and fq in inflates:   # a custom view's own content (the tallest of the layouts it may inflate)
        hs = []
        for l in sorted(inflates[fq]):
            r = by_name.get(l)
            if r is None: continue
            ks = [c for c in (r.kids if r.tag == 'merge' else [r]) if not is_bg(c)]
            if r.tag != 'merge' or k not in ('L', 'F') or e.a('android:orientation') == 'vertical' or k == 'F':
                hs.append(sum(est(c, depth + 1) for c in ks))
            else:
                hs.append(max([est(c, depth + 1) for c in ks] or [0]))
        return max(hs or [48])
    if k == 'L':
        hs = [est(c, depth + 1) for c in kids]
        return (sum(hs) if e.a('android:orientation') == 'vertical' or e.tag in ('RadioGroup', 'TableLayout') else max(hs)) if hs else 0
    if k in ('R', 'C', 'F', 'S', 'M'): return sum(est(c, depth + 1) for c in kids)
    return 48

changed = set()
def setattr_(e, n, v, pos=False):
    if e.attrs.get(n) != v:
        e.attrs[n] = v
    if pos:
        st = (e.attrs.get('tools:stack') or '').split()
        short = n.split(':', 1)[1]
        if short not in st: st.append(short)
        e.attrs['tools:stack'] = ' '.join(st)

def need_ns(root, prefix, uri):
    if f'xmlns:{prefix}' not in root.attrs:
        items = list(root.attrs.items())
        i = max([j + 1 for j, (k, v) in enumerate(items) if k.startswith('xmlns:')] or [0])
        items.insert(i, (f'xmlns:{prefix}', uri))
        root.attrs.clear(); root.attrs.update(items)

def unstack(e):
    """removes the positions an earlier run wrote, so that they are recomputed"""
    st = e.attrs.pop('tools:stack', None)
    if st:
        for n in st.split():
            for p in ('android:', 'app:'):
                e.attrs.pop(p + n, None)
    for k in e.kids: unstack(k)

def positioned(e):
    """a position the pass did not write"""
    st = (e.attrs.get('tools:stack') or '').split()
    return any(POS.match(n) and n.split(':', 1)[1] not in st for n in e.attrs)

def order_children(e):
    """background views first (they draw behind): moved in the file, keeping the others' order"""
    bgs = [c for c in e.kids if is_bg(c) and c.id]
    if bgs and e.kids[:len(bgs)] != bgs:
        e.kids = bgs + [c for c in e.kids if c not in bgs]

# every word of the code (but the view-binding classes, which name every view of their layout): a view whose id is
# not among them is never looked up, shown or filled, and goes after the others
WORDS = set()
for p, t in texts.items():
    if '/databinding/' not in p and built_file(p): WORDS.update(re.findall(r'\w+', t))

def order(titles, mid, fillers):
    """title bars, then the views the code uses, then lists/pagers/containers, then the views no code names"""
    used = lambda c: c.id is None or c.id in WORDS or c.tag == 'include'
    return titles + [c for c in mid if used(c)] + [c for c in fillers if used(c)] + [c for c in mid + fillers if not used(c)]

def merge_include(c):
    """an <include> of a <merge>: its views go into the parent themselves, and the tag takes no position"""
    return c.tag == 'include' and getattr(by_name.get((c.a('layout') or '').split('/')[-1]), 'tag', None) == 'merge'

def include_size(c):
    """an <include> takes layout_* attributes only when it gives both sizes: those of the layout it includes"""
    if c.tag != 'include' or (c.a('android:layout_width') and c.a('android:layout_height')): return
    r = by_name.get((c.a('layout') or '').split('/')[-1])
    w = (r.a('android:layout_width') if r is not None else None) or 'match_parent'
    h = (r.a('android:layout_height') if r is not None else None) or 'wrap_content'
    c.attrs.setdefault('android:layout_width', w)
    c.attrs.setdefault('android:layout_height', h if h != 'match_parent' else 'wrap_content')

def fill(bgs, fill_parent):
    """background views fill a parent that has a size of its own (in a wrap_content one they would stretch it)"""
    for b in bgs:
        if fill_parent:
            for n in ('android:layout_width', 'android:layout_height'):
                if b.a(n) == 'wrap_content': b.attrs[n] = 'match_parent'

def wide(views):
    """lists, pagers, maps and content containers take the parent's width"""
    for c in views:
        if c.a('android:layout_width') == 'wrap_content' and c.tag != 'include': c.attrs['android:layout_width'] = 'match_parent'

def chain(e, mode, fill_parent):
    """mode: 'R' layout_below, 'C' constraints"""
    order_children(e)
    free = [c for c in e.kids if c.tag not in ('requestFocus',) and ekind(c)[0] != 'X' and not merge_include(c)]
    for c in free: include_size(c)
    bgs = [c for c in free if is_bg(c) and c.id and not positioned(c)]
    rest = [c for c in free if c not in bgs]
    titles = [c for c in rest if is_title(c)]
    fillers = [c for c in rest if c not in titles and is_filler(c)]
    seq = order(titles, [c for c in rest if c not in titles and c not in fillers], fillers)
    fill(bgs, fill_parent)
    wide(fillers)
    prev = None
    for c in seq:
        if positioned(c): continue   # placed by hand: left where it is, and no anchor of the chain
        if mode == 'R':
            if prev is not None: setattr_(c, 'android:layout_below', '@+id/' + prev.id, True)
        else:
            setattr_(c, 'app:layout_constraintTop_toBottomOf' if prev is not None else 'app:layout_constraintTop_toTopOf',
                     '@+id/' + prev.id if prev is not None else 'parent', True)
            setattr_(c, 'app:layout_constraintStart_toStartOf', 'parent', True)
        if c.id: prev = c

def bar(e):
    """a title bar: left and right containers at the sides, the middle between them, titles centred, the line at the bottom"""
    ids = {c.id: c for c in e.kids if c.id}
    left = next((c for c in e.kids if c.id and re.search(r'left', c.id, re.I)), None)
    right = next((c for c in e.kids if c.id and re.search(r'right', c.id, re.I)), None)
    for c in e.kids:
        if positioned(c) or not c.id: continue
        i = c.id.lower()
        if c is left: setattr_(c, 'android:layout_alignParentLeft', 'true', True); setattr_(c, 'android:layout_centerVertical', 'true', True)
        elif c is right: setattr_(c, 'android:layout_alignParentRight', 'true', True); setattr_(c, 'android:layout_centerVertical', 'true', True)
        elif 'line' in i: setattr_(c, 'android:layout_alignParentBottom', 'true', True)
        elif 'title' in i and left is not None:   # the left title (TitleBar.setTitleTextColor: "the left title and the centred title")
            setattr_(c, 'android:layout_toRightOf', '@+id/' + left.id, True)
            if right is not None: setattr_(c, 'android:layout_toLeftOf', '@+id/' + right.id, True)
            setattr_(c, 'android:layout_centerVertical', 'true', True)
        elif 'mid' in i:
            if left is not None: setattr_(c, 'android:layout_toRightOf', '@+id/' + left.id, True)
            if right is not None: setattr_(c, 'android:layout_toLeftOf', '@+id/' + right.id, True)
            setattr_(c, 'android:layout_centerVertical', 'true', True)
        else: setattr_(c, 'android:layout_centerInParent', 'true', True)

def step(e, fill_parent):
    order_children(e)
    free = [c for c in e.kids if c.tag not in ('requestFocus',) and ekind(c)[0] != 'X' and not merge_include(c)]
    for c in free: include_size(c)
    bgs = [c for c in free if is_bg(c) and not positioned(c)]
    rest = [c for c in free if c not in bgs]
    fill(bgs, fill_parent)
    maps = [c for c in rest if is_map(c)]   # a map under its floating controls, as backgrounds are
    rest = [c for c in rest if c not in maps]
    titles = [c for c in rest if is_title(c)]
    fillers = [c for c in rest if c not in titles and is_filler(c)]
    seq = order(titles, [c for c in rest if c not in titles and c not in fillers], fillers)
    wide(fillers + maps)
    y = 0
    for c in seq:
        if positioned(c): continue
        if y: setattr_(c, 'android:layout_marginTop', ('%g' % y) + 'dp', True)
        y += est(c)

# list rows and pager pages that fill their list or pager, one a page (VideoListActivity's VideoLayoutManager pages one
# video per screen, its player controls cover it; TrackSportShareActivity's punch and total pages)
PAGES = {'item_video_dynamic_layout', 'item_player_layout', 'view_video_ctrl', 'view_sport_punch_grand_total_share'}
BARE = {'item_player_layout', 'view_video_ctrl', 'layout_video_dynamic_bottom_view'}

def weigh(e):
    """a vertical LinearLayout of a size of its own: its lists, pagers, maps, scroll views and content frames share the
    room the views after them leave (0dp, weight 1), instead of taking it all and pushing those views off its foot"""
    if e.a('android:orientation') != 'vertical' or any(c.a('android:layout_weight') for c in e.kids): return
    kids = [c for c in e.kids if not gone(c) and c.tag not in ('requestFocus',)]
    fill = [c for c in kids if c.a('android:layout_height') in ('wrap_content', 'match_parent') and
            (re.search(r'MapView|ViewPager|RecyclerView|ListView|GridView|WebView|Pager$|Ptr\w*Layout$|ScrollView$', c.tag)
             and not re.search(r'Horizontal\w*ScrollView$', c.tag) or ekind(c)[0] in ('G', 'F') and bool(FILL.search(c.id or '')))]
    if not fill or kids[-1] is fill[-1] and len(fill) == 1: return
    for c in fill:
        c.attrs['android:layout_height'] = '0dp'; c.attrs['android:layout_weight'] = '1'

def mend(p, root):
    n = name_of(p)
    if n == 'base_mapview' and root.tag != 'FrameLayout' and root.tag != 'merge':
        root.tag = 'FrameLayout'; root.attrs.pop('android:orientation', None)
    if n == 'track_chart_with_preview_view':
        def walk(e):
            for c in e.kids:
                if c.id in ('cbAltitudeLineColor', 'cbSpeedLineColor', 'swbSudu', 'swbAltude') and c.tag == 'TextView': c.tag = 'CheckBox'
                walk(c)
        walk(root)

def process(p, root):
    n = name_of(p)
    mend(p, root)
    unstack(root)
    had_tools = 'xmlns:tools' in root.attrs
    dark = set()

    # the root: a screen's layout fills it; any other (rows, views' content) is as tall as its content
    if root.tag not in ('merge',) and n not in screen and n not in PAGES and not n.startswith(('activity_', 'fragment_')):
        if root.a('android:layout_height') == 'match_parent': root.attrs['android:layout_height'] = 'wrap_content'
    root_fills = root.tag != 'merge' and root.a('android:layout_height') != 'wrap_content'

    hk = host_kind(n) if root.tag == 'merge' else set()
    in_bar = any(h and is_a(h, 'TitleBar') for k, h in hk)   # a title bar's texts are set by its callers: no hints

    def leaf(e):
        """sizes, hints, visibility and orientation: what a view needs whatever its siblings"""
        k, s = ekind(e)
        fq = fq_tag(e.tag)
        if e.tag == 'View' and e.a('android:layout_height') == 'wrap_content' and not e.kids and not is_bg(e):
            e.attrs['android:layout_width'] = 'match_parent'; e.attrs['android:layout_height'] = '1dp'
        if k == 'V' and '.' in e.tag and not e.kids and e.a('android:layout_height') == 'wrap_content' and fills_height(fq) \
                and not is_bg(e):   # a custom View that would take all the height: a fixed one
            e.attrs['android:layout_height'] = '160dp' if re.search(r'Chart|Graph|Curve|Map|Canvas|Dashboard|Panel|Video|Camera|Preview', e.tag) else '48dp'
        if is_a(fq, 'TitleBar'):
            if e.a('android:layout_width') == 'wrap_content': e.attrs['android:layout_width'] = 'match_parent'
            if e.a('android:layout_height') in ('wrap_content', 'match_parent'): e.attrs['android:layout_height'] = '48dp'
        if k == 'I' and e.a('android:layout_width') == 'wrap_content' and e.a('android:layout_height') == 'wrap_content' and not is_bg(e) \
                and not e.a('android:src'):
            e.attrs['android:layout_width'] = e.attrs['android:layout_height'] = '32dp'
        if k == 'T' and not e.a('android:text') and not e.a('android:hint') and e.id and not in_bar and n not in BARE:
            e.attrs['android:hint'] = words(e.id)
        if e.id in TOGGLE and (n in TOGGLE[e.id] or '*' in TOGGLE[e.id]) and not e.a('android:visibility'):
            e.attrs['android:visibility'] = 'gone'
        if k == 'L' and e.tag == 'LinearLayout' and not e.a('android:orientation') and \
                (len(e.kids) > 3 or any(ekind(c)[0] in ('R', 'F', 'C', 'L', 'S', 'G', 'INC') for c in e.kids)) and \
                not any(c.a('android:layout_weight') for c in e.kids):
            e.attrs['android:orientation'] = 'vertical'
        for c in e.kids: leaf(c)

    def place(e, pkind, fills, host_cls=None):
        """positions, from the innermost parents out (a FrameLayout's steps use its children's heights)"""
        k, s = ekind(e)
        fq = fq_tag(e.tag)
        me_fills = fills and e.a('android:layout_height') != 'wrap_content'
        blk = [c for c in e.kids if is_bg(c) and any(is_a(fq_tag(c.tag), d.rsplit('.', 1)[-1]) for d in DARK)]
        for c in e.kids:
            place(c, k, me_fills)
            if blk and c not in blk: dark.add(c)   # light text on a black background view
        kk = k if e.tag != 'merge' else pkind
        if kk == 'R':
            if host_cls and is_a(host_cls, 'TitleBar') or is_a(fq, 'TitleBar') and e.tag != 'merge': bar(e)
            else: chain(e, 'R', me_fills)
        elif kk == 'C':
            chain(e, 'C', me_fills)
        elif kk == 'F':
            step(e, me_fills)
        elif kk == 'L' and me_fills:
            weigh(e)

    # not known: layout_below, which other parents ignore; put into FrameLayout- and RelativeLayout-type views both:
    # top margins, which both honour
    pk = sorted(hk, key=lambda x: ('FRCLS'.find(x[0] or 'Z') % 9, x[1])) [0] if hk else ('R', None)
    leaf(root)

    def second():   # after every layout's first part, so that the estimates of included/inflated layouts are final
        place(root, pk[0], root_fills, pk[1])
        for d in dark: light(d)
        def classes_in(e, into, skip=()):
            if e in skip: return
            if '.' in e.tag: into.add(fq_tag(e.tag))
            for c in e.kids: classes_in(c, into, skip)
        for d in dark: classes_in(d, on_dark)
        classes_in(root, on_light, dark)
        if uses(root, 'tools'): need_ns(root, 'tools', TOOLS)
        elif not had_tools: root.attrs.pop('xmlns:tools', None)
        if uses(root, 'app'): need_ns(root, 'app', APP)
    return second

def light(e):
    """light text (on a black background)"""
    k, s = ekind(e)
    if k == 'T' and base_text(fq_tag(e.tag)) in (None, 'CheckBox', 'RadioButton', 'EditText'):
        if not e.a('android:textColor'): e.attrs['android:textColor'] = '#FFFFFFFF'
        if not e.a('android:textColorHint'): e.attrs['android:textColorHint'] = '#FFBDBDBD'
    for c in e.kids: light(c)

def uses(e, prefix):
    return any(a.startswith(prefix + ':') for a in e.attrs) or any(uses(c, prefix) for c in e.kids)

def canon(e):
    """the positions the pass writes go last, in the order tools:stack names them, so that a rerun writes the same file"""
    st = e.attrs.get('tools:stack')
    if st:
        names = [pre + n for n in st.split() for pre in ('android:', 'app:') if pre + n in e.attrs]
        items = [(k, v) for k, v in e.attrs.items() if k not in names and k != 'tools:stack'] + \
            [(k, e.attrs[k]) for k in names] + [('tools:stack', st)]
        e.attrs.clear(); e.attrs.update(items)
    for c in e.kids: canon(c)

on_dark, on_light = set(), set()   # custom view classes used over a black background / elsewhere
seconds = [(p, root, process(p, root)) for p, root in trees.items()]
for p, root, second in seconds: second()
# a custom view used only over a black background: its own content gets light text too
for c in sorted(on_dark - on_light):
    for l in sorted(inflates.get(c, ())):
        if l in by_name: light(by_name[l])
for p, root, second in seconds:
    canon(root)
    out = '<?xml version="1.0" encoding="utf-8"?>\n' + write(root)
    if out != files[p]:
        open(p, 'w', encoding='utf-8').write(out)
        changed.add(p)
print('layouts', len(trees), 'changed', len(changed), 'left as they were (not the generated form)', len(files) - len(trees))
