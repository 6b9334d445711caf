#!/usr/bin/env python3
"""The rows a user taps hold the views they are tapped for, and custom rows show their labels.

Usage: python3 tools/resgen/rows.py [--fix] [layout ...]    (from the worktree's root; then run stack.py)

A pass over the committed layouts, in place with --fix (else a report), for the layouts named or all of them:
- An empty row: a view group with an id, no children, that the code sets a click on (setOnClickListener and the like
  on its id or on the field or binding view of its id, a `case R.id.X`/`R.id.X ->` branch, android:onClick).
  Its subject is its id without the row prefix (lyNickName: Nick name). The siblings whose id names the subject
  (tvNickName, tvNickNameTitle, ivArrowNickName, tv_NickName: the subject's words in a row among theirs) go into it, a
  sibling named by two rows going to the one whose words match more of its own, and earlier in it; ties stay where they
  are. Only plain views move (texts, images, check boxes, and custom views that are one of those); not when the code
  casts the moved view's layout params to its old parent's kind, nor when the code fills the row itself (addView,
  removeAllViews on it). A row that finds none gets a text whose hint is its id's words (as empty texts got theirs).
  In the row they are laid out as a row: titles first, then the other texts, images, and arrows at the right end
  (LinearLayout: horizontal, centred vertically; RelativeLayout: each right of the one before, arrows at the right;
  ConstraintLayout: the same with constraints; FrameLayout: the first at the start, arrows at the end, others centred;
  more than three stacked). Numbered rows take the siblings of the same first word and number (report_reason1:
  report_sel1). A row that holds no text gets one whose hint is its id's words.
  The row takes the parent's width when the parent stacks its children (vertical LinearLayout, RelativeLayout,
  ConstraintLayout, FrameLayout). The positions it writes are hand positions for stack.py (which leaves them).
- A tapped <View> (written as a 1dp line; tapped in code that names its layout, or android:onClick) whose subject is
  no container is such a row too: it becomes a LinearLayout (to the code still a View). A tapped text view or button
  of short words (under 8 characters, or none) with no width of its own gets android:minWidth 48dp, a fingertip.
- Custom rows whose label comes from a layout attribute (LABELS: class -> attribute) get it, as the words of their id,
  when the layout sets none; a FancyButton (which shows android:text and no hint) with no text gets its id's words.
- The screens named in scroll.txt (taller than a phone screen) scroll: their content, but title bars, backgrounds and
  bars placed at the foot, goes into a ScrollView (the screen's own empty one, if any) inside one view of the root's
  class (a vertical LinearLayout for a FrameLayout-type root, whose views were stepped by estimated heights).
Every id, type and the parent the code casts are kept; re-runnable (a row that holds views is left as it is).
"""
import os, re, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
RES, SRC, STUBS = (os.path.join(ROOT, p) for p in ('src/main/res', 'src/main/java', 'stubs'))
FIX = '--fix' in sys.argv
ONLY = {a[:-4] if a.endswith('.xml') else a for a in sys.argv[1:] if not a.startswith('--')}
# screens whose content is taller than a phone screen (360x740dp, as screens.sh's LOOK found): their content scrolls
SCROLL = set(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'scroll.txt')).read().split())

# ---------------------------------------------------------------- the code
def strip(t):
    t = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
    return re.sub(r'(?m)(^|[^:"])//[^\n]*', r'\1', t)

BUILT = {l.strip() for l in open(os.path.join(ROOT, 'build/sources.txt')) if l.strip() and not l.startswith('#')}
texts = {}
for top in (SRC, STUBS):
    for dp, dn, fn in os.walk(top):
        for f in fn:
            if not f.endswith(('.java', '.kt')) or f == 'R.java': continue
            p = os.path.join(dp, f)
            if top == SRC and os.path.relpath(p, SRC) not in BUILT: continue
            texts[p] = strip(open(p, encoding='utf-8', errors='replace').read())

CLICK = r'(?:\?|!!)?\s*\.\s*(?:setOnClickListener|setOnSingleClickListener|onClick|setOnClick\w*|click\w*|singleClick\w*|setOnLongClickListener)\b'
def layouts_of(t):
    """the layouts a source names (R.layout.x, XBinding, synthetic imports)"""
    out = set(re.findall(r'R\.layout\.(\w+)', t)) | set(re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', t))
    out |= {re.sub(r'(?<!^)(?=[A-Z])', '_', b).lower() for b in re.findall(r'\b(\w+)Binding\b', t)}
    return out

clicked, casts = collections.defaultdict(set), collections.defaultdict(set)   # clicked: id -> the layouts of the sources that tap it
filled = collections.defaultdict(set)   # id -> the layouts of the sources that fill it ('*': any)
for t in texts.values():
    found, tap = set(), set()
    # fields and variables that hold a view found by id
    held = collections.defaultdict(set)
    for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*[^;\n]*?R\.id\.(\w+)\b', t): held[m.group(2)].add(m.group(1))
    for m in re.finditer(r'\bR\.id\.(\w+)\s*\)*\s*' + CLICK, t): tap.add(m.group(1))
    for m in re.finditer(r'\bcase\s+R\.id\.(\w+)\s*:|\bR\.id\.(\w+)\s*(?:,[\s\w.,]*)?->', t): tap.add(m.group(1) or m.group(2))
    for m in re.finditer(r'\b(\w+)\s*' + CLICK, t): tap.add(m.group(1))
    for m in re.finditer(r'\b(\w+)\s*(?:\?|!!)?\.\s*(?:addView|removeAllViews|removeView)\s*\(', t): found.add(m.group(1))
    for m in re.finditer(r'\bR\.id\.(\w+)\s*\)*\s*(?:\?|!!)?\.\s*(?:addView|removeAllViews)\s*\(', t): found.add(m.group(1))
    for i, vs in held.items():
        for v in vs:
            if re.search(r'\b' + re.escape(v) + r'\s*' + CLICK, t): tap.add(i)
            if re.search(r'\b' + re.escape(v) + r'\s*(?:\?|!!)?\.\s*(?:addView|removeAllViews)\s*\(', t): found.add(i)
    lays = layouts_of(t) or {'*'}
    for i in found: filled[i] |= lays
    for i in tap: clicked[i] |= lays
    # layout params cast to a parent's kind: (X.LayoutParams) v.getLayoutParams(), v.layoutParams as X.LayoutParams
    for m in re.finditer(r'\(\s*(\w+)\.LayoutParams\s*\)\s*\(?\s*(\w+)\s*(?:\.\s*(\w+))?\s*\.\s*getLayoutParams|'
                         r'\b(\w+)(?:\.(\w+))?\s*(?:\?|!!)?\.\s*layoutParams\s+as\??\s+(\w+)\.LayoutParams', t):
        kind, names = m.group(1) or m.group(6), {m.group(2), m.group(3), m.group(4), m.group(5)} - {None}
        for i, vs in held.items():
            if names & (vs | {i}): casts[i].add(kind)
        for n in names: casts[n].add(kind)

classes = {}   # simple class name -> its superclass's simple name
for p, t in texts.items():
    if p.endswith('.java'):
        for m in re.finditer(r'\bclass\s+(\w+)(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)', t): classes.setdefault(m.group(1), m.group(2).rsplit('.', 1)[-1])
        continue
    for m in re.finditer(r'\bclass\s+(\w+)', t):   # Kotlin: class X [<T>] [@A constructor](params) : Super(...)
        j = m.end()
        mm = re.match(r'\s*(?:<[^{(]*?>)?[\s\w@.]*?(?:constructor\s*)?(?=\(|:|\{|$)', t[j:])
        j += mm.end() if mm else 0
        if t[j:j + 1] == '(':
            d = 0
            while j < len(t):
                d += {'(': 1, ')': -1}.get(t[j], 0); j += 1
                if d == 0: break
        mm = re.match(r'\s*:\s*([\w.]+)', t[j:])
        if mm: classes.setdefault(m.group(1), mm.group(1).rsplit('.', 1)[-1])
# custom views that make their own content (inflate into themselves, add views): not rows to fill
SELFMADE = set()
for p, t in texts.items():
    if re.search(r'\binflate\s*\(|\baddView\s*\(|Binding\.inflate', t):
        SELFMADE.update(re.findall(r'\bclass\s+(\w+)', t))
BASE = {'RelativeLayout': 'R', 'LinearLayout': 'L', 'FrameLayout': 'F', 'ConstraintLayout': 'C', 'TextView': 'T', 'Button': 'T',
        'EditText': 'T', 'CheckBox': 'T', 'RadioButton': 'T', 'Switch': 'T', 'SwitchCompat': 'T', 'ImageView': 'I',
        'ImageButton': 'I', 'CircleImageView': 'I', 'View': 'V', 'CardView': 'F', 'ScrollView': 'S', 'NestedScrollView': 'S'}

def is_a(s, name, depth=0):
    return s == name or s in classes and depth < 20 and is_a(classes[s], name, depth + 1)

def kind(tag, depth=0):
    s = tag.rsplit('.', 1)[-1]
    if s.startswith('AppCompat') and s[9:] in BASE: s = s[9:]
    if s in BASE: return BASE[s]
    if s in classes and depth < 20: return kind(classes[s], depth + 1)
    return None

# ---------------------------------------------------------------- layouts (the committed, generated form; see stack.py)
class El:
    def __init__(self, tag, attrs): self.tag, self.attrs, self.kids, self.parent = tag, attrs, [], None
    @property
    def id(self):
        v = self.attrs.get('android:id')
        return v.split('/', 1)[1] if v else None

TOK = re.compile(r'<\?.*?\?>|<!--.*?-->|</\s*([\w.:]+)\s*>|<([\w.:]+)((?:\s+[\w.:]+\s*=\s*"[^"]*")*)\s*(/?)>|([^<]+)', re.S)
def parse(txt):
    root, stack = None, []
    for m in TOK.finditer(txt):
        if m.group(1): stack.pop()
        elif m.group(2):
            e = El(m.group(2), collections.OrderedDict(re.findall(r'([\w.:]+)\s*=\s*"([^"]*)"', m.group(3))))
            if stack: stack[-1].kids.append(e); e.parent = stack[-1]
            else: root = e
            if not m.group(4): stack.append(e)
        elif m.group(0).startswith('<!--') or (m.group(5) and m.group(5).strip()): return None
    return root

def write(e, depth=0):
    at = ''.join(f' {k}="{v}"' for k, v in e.attrs.items())
    pad = '    ' * depth
    if not e.kids: return f'{pad}<{e.tag}{at}/>\n'
    return f'{pad}<{e.tag}{at}>\n' + ''.join(write(k, depth + 1) for k in e.kids) + f'{pad}</{e.tag}>\n'

def walk(e):
    yield e
    for k in e.kids: yield from walk(k)

# ---------------------------------------------------------------- words
ROW_PFX = re.compile(r'^(?:ly|ll|rl|cl|fl|lay|layout|rel|lin|row|item|v|tv|iv|btn|bt|sb|srl|sll|scl|cv)(?=[A-Z_0-9])_?|_?(?:[pP]art|[lL]ayout|[lL]ay)$')
LABEL_PFX = re.compile(r'^(?:ly|ll|rl|cl|fl|lay|layout|rel|lin|row|item|v|cel|sv|tiv|btn|bt|fbtn|tv|iv|ib|sb|et|srl|sll|scl|cv)(?=[A-Z_0-9])_?|_?(?:[pP]art|[lL]ayout|[lL]ay)$')
def split(i):
    return [w.lower() for w in re.sub(r'(?<=[a-z0-9])(?=[A-Z])', ' ', i).replace('_', ' ').split()]

def subject(i):
    """a row's subject: its id without the row prefix"""
    return split(ROW_PFX.sub('', i) or i)

def words(i):
    w = ' '.join(split(LABEL_PFX.sub('', i) or i)) or 'text'
    return w[:1].upper() + w[1:]

NUMBERED = re.compile(r'^([a-z]+)(_?[a-zA-Z_]*?)(\d+)$')   # report_reason1, report_sel1

def at(sub, ws):
    """where sub's words lie in a row among ws, or -1"""
    for j in range(len(ws) - len(sub) + 1):
        if ws[j:j + len(sub)] == sub: return j
    return -1

# subjects of containers rather than rows: no label is made up for them
CONTAINER = {'content', 'data', 'datas', 'bottom', 'top', 'button', 'empty', 'info', 'head', 'root', 'container', 'main', 'mask',
             'bg', 'parent', 'item', 'view', 'null', 'body', 'all', 'list', 'part', 'panel', 'menu', 'title', 'header', 'footer', 'area'}
ARROW = re.compile(r'arrow|more|next|right|go|enter|into', re.I)
TITLE = re.compile(r'title|label|name_?tip|tip$', re.I)

# custom rows whose label is a layout attribute
LABELS = {'LeftImgTextRightArrowView': 'app:leftImgTextRightArrowView_a1', 'SetUpView': 'app:setUpView_a2'}

def arrange(row, kids):
    k = kind(row.tag)
    def order(c):
        i = c.id or ''
        ck = kind(c.tag)
        return (3 if ck == 'I' and ARROW.search(i) else 0 if ck == 'T' and TITLE.search(i) else 1 if ck == 'T' else 2)
    kids = sorted(kids, key=order)
    arrows = [c for c in kids if order(c) == 3]
    row.kids = kids
    for c in kids: c.parent = row
    if len(kids) - len(arrows) > 3:   # too many for one line: stacked (stack.py chains them; a LinearLayout is vertical)
        if k == 'L': row.attrs['android:orientation'] = 'vertical'
        return
    prev = None
    for c in kids:
        if k == 'R':
            if c in arrows: c.attrs['android:layout_alignParentRight'] = 'true'
            elif prev is not None: c.attrs['android:layout_toRightOf'] = '@+id/' + prev.id; c.attrs['android:layout_marginLeft'] = '8dp'
            else: c.attrs['android:layout_alignParentLeft'] = 'true'
            c.attrs['android:layout_centerVertical'] = 'true'
        elif k == 'C':
            if c in arrows: c.attrs['app:layout_constraintEnd_toEndOf'] = 'parent'
            elif prev is not None: c.attrs['app:layout_constraintStart_toEndOf'] = '@+id/' + prev.id; c.attrs['android:layout_marginStart'] = '8dp'
            else: c.attrs['app:layout_constraintStart_toStartOf'] = 'parent'
            c.attrs['app:layout_constraintTop_toTopOf'] = 'parent'; c.attrs['app:layout_constraintBottom_toBottomOf'] = 'parent'
        elif k == 'F':
            c.attrs['android:layout_gravity'] = 'end|center_vertical' if c in arrows else 'start|center_vertical' if prev is None else 'center'
        elif k == 'L':
            c.attrs['android:layout_gravity'] = 'center_vertical'
            if prev is not None: c.attrs['android:layout_marginLeft'] = '8dp'
        if c not in arrows and c.id: prev = c
    if k == 'L':   # (no android:gravity on the row: stack.py reads it as a hand position and would not place the row)
        row.attrs['android:orientation'] = 'horizontal'

def unstack(e):
    st = e.attrs.pop('tools:stack', None)
    for n in (st or '').split():
        for p in ('android:', 'app:'): e.attrs.pop(p + n, None)

def process(name, root):
    report, changed = [], False
    for e in list(walk(root)):   # a tapped <View> (laid out as a 1dp line) is a row: a LinearLayout, to the code a View still
        if e.tag == 'View' and e.id and not e.kids and e.attrs.get('android:layout_height') == '1dp' and not set(subject(e.id)) <= CONTAINER \
                and ('android:onClick' in e.attrs or clicked.get(e.id, set()) & {name, '*'}):
            e.tag, e.attrs['android:layout_height'], changed = 'LinearLayout', 'wrap_content', True
            report.append(f'tapped view {e.id}: a row')
        elif e.id and e.attrs.get('android:layout_width') == 'wrap_content' and 'android:minWidth' not in e.attrs \
                and (kind(e.tag) == 'T' or re.search(r'(?:TextView|Button)$', e.tag)) \
                and len(e.attrs.get('android:text') or e.attrs.get('android:hint') or '') < 8 and ('android:onClick' in e.attrs or clicked.get(e.id, set()) & {name, '*'}):   # a tapped text with short words: a fingertip wide
            e.attrs['android:minWidth'], changed = '48dp', True
            report.append(f'tapped text {e.id}: 48dp wide at least')
    for e in list(walk(root)):   # custom rows' labels
        s = e.tag.rsplit('.', 1)[-1]
        if is_a(s, 'FancyButton') and e.id and 'android:text' not in e.attrs:   # FancyButton shows android:text, no hint
            e.attrs['android:text'] = words(e.id); changed = True
            report.append(f'text {e.id} "{words(e.id)}"')
        if s in LABELS and e.id and LABELS[s] not in e.attrs:
            e.attrs[LABELS[s]] = words(e.id); changed = True
            report.append(f'label {e.id} "{words(e.id)}"')
    for parent in list(walk(root)):
        rows = [c for c in parent.kids if c.id and not c.kids and kind(c.tag) in ('R', 'L', 'F', 'C') and (c.id in clicked or 'android:onClick' in c.attrs)
                and c.attrs.get('android:visibility') != 'gone'
                and (subject(c.id) or NUMBERED.match(c.id))
                and ('.' not in c.tag or c.tag.startswith(('androidx.', 'android.'))   # plain containers, not custom views
                     or re.match(r'\w*Layout$', c.tag.rsplit('.', 1)[-1]) and c.tag.rsplit('.', 1)[-1] not in SELFMADE)
                and not filled.get(c.id, set()) & {name, '*'} and not c.attrs.get('android:layout')]
        if not rows: continue
        take = collections.defaultdict(list)
        for s in parent.kids:
            if s in rows or not s.id or s.kids or kind(s.tag) not in ('T', 'I', 'V') or s.tag == 'View': continue
            ws = split(s.id)
            best = []
            for r in rows:
                j = at(subject(r.id), ws) if subject(r.id) else -1
                if j >= 0: best.append((-len(subject(r.id)), j, r))
                elif NUMBERED.match(r.id) and NUMBERED.match(s.id) and NUMBERED.match(r.id).group(1, 3) == NUMBERED.match(s.id).group(1, 3):
                    best.append((0, 0, r))   # report_reason1 <- report_sel1: the same first word and number
            if not best: continue
            best.sort(key=lambda b: b[:2])
            if len(best) > 1 and best[0][:2] == best[1][:2]:
                report.append(f'tie {s.id}: {[b[2].id for b in best if b[:2] == best[0][:2]]}'); continue
            r = best[0][2]
            bad = casts.get(s.id, set()) - {{'R': 'RelativeLayout', 'L': 'LinearLayout', 'F': 'FrameLayout', 'C': 'ConstraintLayout'}[kind(r.tag)]}
            if bad:
                report.append(f'kept {s.id}: the code casts its layout params to {sorted(bad)}'); continue
            take[r].append(s)
        for r in rows:
            kids = take.get(r)
            if kids:
                for s in kids: parent.kids.remove(s); unstack(s)
                report.append(f'row {r.id} <- {[s.id for s in kids]}')
            elif set(subject(r.id)) <= CONTAINER:
                report.append(f'left {r.id}: a container, not a row'); continue
            else:
                kids = []
            if not any(kind(s.tag) == 'T' for s in kids):   # tapped where its words are: a label of its id's words
                if not kids: report.append(f'row {r.id}: label "{words(r.id)}"')
                label = El('TextView', collections.OrderedDict([('android:layout_width', 'wrap_content'), ('android:layout_height', 'wrap_content'),
                                                               ('android:hint', words(r.id))]))
                if kids and kind(r.tag) in ('R', 'C'): label.attrs['android:id'] = '@+id/' + r.id + 'Label'   # the others' anchor
                label.attrs.move_to_end('android:id', last=False) if 'android:id' in label.attrs else None
                kids = [label] + kids
            arrange(r, kids)
            moved = {s.id for s in kids if s.id}
            for o in walk(root):   # a hand position that names a moved view from outside the row
                st = (o.attrs.get('tools:stack') or '').split()
                for a, v in o.attrs.items():
                    if o.parent is parent and v.startswith('@') and v.split('/')[-1] in moved and a.split(':')[-1] not in st:
                        report.append(f'anchor {o.id}.{a} names {v} (moved into {r.id})')
            pk = kind(parent.tag) if parent.tag != 'merge' else 'F'
            if r.attrs.get('android:layout_width') == 'wrap_content' and (pk in ('R', 'C', 'F') or pk == 'L' and parent.attrs.get('android:orientation') == 'vertical'):
                r.attrs['android:layout_width'] = 'match_parent'
            changed = True
    if any(a.startswith('app:') for e in walk(root) for a in e.attrs) and 'xmlns:app' not in root.attrs:
        items = list(root.attrs.items()); items.insert(1, ('xmlns:app', 'http://schemas.android.com/apk/res-auto'))
        root.attrs.clear(); root.attrs.update(items)
    return changed, report

BG = re.compile(r'(?:[a-z0-9_](?:Bg|BG|Background)|_bg|_background)(?:\d*|View|Image|Img|Layout|Lay)$|^(?:bg|background)(?:[A-Z_0-9]|$)')   # as stack.py's
SCROLLS = ('ScrollView', 'NestedScrollView', 'MyScrollView')
BOTTOM = ('android:layout_alignParentBottom', 'android:layout_above')

def scroll(root, report):
    """the screen's content (all but title bars, backgrounds, and bars placed at the foot by hand) into a ScrollView: the
    screen's empty one if it has one, else a new one, at the place of the first view it takes; inside it one view of the
    root's class, which holds them (so their parent is of the kind it was)"""
    k = kind(root.tag)
    if k not in ('L', 'R', 'C', 'F'): return False
    if any(c.tag.rsplit('.', 1)[-1] in SCROLLS and c.kids for c in root.kids): return False   # scrolls already
    sv = next((c for c in root.kids if c.tag.rsplit('.', 1)[-1] in SCROLLS and not c.kids), None)
    def stays(c):
        i, s = c.id or '', c.tag.rsplit('.', 1)[-1]
        return c is sv or s in ('TitleBar', 'Toolbar') or re.fullmatch(r'(?:m)?_?title_?bar\w*|titlebar_id', i, re.I) \
            or BG.search(i) or any(c.attrs.get(a) for a in BOTTOM) \
            or 'bottom' in (c.attrs.get('android:layout_gravity') or '')
    moved = [c for c in root.kids if not stays(c)]
    if not moved: return False
    at = root.kids.index(moved[0])
    if sv is None:
        sv = El('ScrollView', collections.OrderedDict([('android:layout_width', 'match_parent'), ('android:layout_height', 'match_parent')]))
    else:
        root.kids.remove(sv); unstack(sv)
        sv.attrs['android:layout_width'] = sv.attrs['android:layout_height'] = 'match_parent'
        at = min(at, len(root.kids))
    # a FrameLayout-type screen's views were stepped below one another by their estimated heights: in the scroll view
    # a vertical LinearLayout stacks them by their real ones (unless the code casts their layout params to FrameLayout's)
    flat = k == 'L' or k == 'F' and not any('FrameLayout' in casts.get(i, ()) for c in moved for i in (e.id for e in walk(c)) if i)
    inner = El(root.tag if not flat else 'LinearLayout', collections.OrderedDict([('android:layout_width', 'match_parent'), ('android:layout_height', 'wrap_content')]))
    if flat: inner.attrs['android:orientation'] = 'vertical'
    for c in moved:
        root.kids.remove(c)
        inner.kids.append(c); c.parent = inner
    at = min(at, len(root.kids))
    root.kids.insert(at, sv); sv.parent = root
    sv.kids = [inner]; inner.parent = sv
    rest = root.kids[at + 1:]
    if k == 'L' and rest:   # the views after it keep their room
        sv.attrs['android:layout_height'] = '0dp'; sv.attrs['android:layout_weight'] = '1'
    if k == 'R':
        foot = [c for c in root.kids if c is not sv and c.id and c.attrs.get('android:layout_alignParentBottom') == 'true']
        if foot:   # a hand position: stack.py no longer chains it, so it is put below the title bar here too
            sv.attrs['android:layout_above'] = '@+id/' + foot[0].id
            top = [c for c in root.kids[:at] if c.id and stays(c) and not any(c.attrs.get(a) for a in BOTTOM)]
            if top: sv.attrs['android:layout_below'] = '@+id/' + top[-1].id
    report.append(f'scroll {sv.id or "(new)"} <- {len(moved)} views')
    return True

n = 0
for d in sorted(os.listdir(RES)):
    if not (d == 'layout' or d.startswith('layout-')): continue
    for f in sorted(os.listdir(os.path.join(RES, d))):
        if not f.endswith('.xml') or ONLY and f[:-4] not in ONLY: continue
        p = os.path.join(RES, d, f)
        root = parse(open(p, encoding='utf-8').read())
        if root is None: continue
        changed, report = process(f[:-4], root)
        if f[:-4] in SCROLL: changed = scroll(root, report) or changed
        if report: print(f'{d}/{f}: ' + '; '.join(report))
        if changed and FIX:
            open(p, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + write(root)); n += 1
print('layouts changed', n)
