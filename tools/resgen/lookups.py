#!/usr/bin/env python3
"""The views the built code looks up by id (findViewById, getViewById, a holder's getView and the like) against the
layouts they are looked up in, after a build (it reads the compiled classes for view types):

    python3 tools/resgen/lookups.py            # report: ids missing from the layout, views of another type
    python3 tools/resgen/lookups.py --fix      # also mends the committed layouts in place

A lookup on a view that a statement inflated (`v = inflate(R.layout.L ...)`, a holder of `R.layout.L`) is looked up in L;
any other in the layouts the class and its super- and subclasses name. A missing view is added as the last child of
the layout the lookup is nearest (the inflated one, else the file's only layout, else the layout named last before the
lookup in the file), with the type the code casts it to or declares its field with; a view of a type the code cannot
cast is given that type when it is a plain one-line element. Every other line of the layouts stays as it is.
What it cannot place is listed for hand mending. Kotlin synthetic views are checked by the compiler and skipped."""
import os, re, sys, zipfile, struct, collections, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
SRC, RES = os.path.join(ROOT, 'src/main/java'), os.environ.get('RES', os.path.join(ROOT, 'src/main/res'))
A = '{http://schemas.android.com/apk/res/android}'
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))


def strip_comments(s):
    """The source without its comments (line breaks kept); strings and characters are read past whole."""
    out, i, n = [], 0, len(s)
    while i < n:
        c = s[i]
        if s.startswith('//', i):
            j = s.find('\n', i)
            i = n if j < 0 else j
        elif s.startswith('/*', i):
            j = s.find('*/', i + 2)
            j = n if j < 0 else j + 2
            out.append('\n' * s.count('\n', i, j)); i = j
        elif s.startswith('"""', i):
            j = s.find('"""', i + 3)
            j = n if j < 0 else j + 3
            out.append(s[i:j]); i = j
        elif c in '"\'':
            j = i + 1
            while j < n and s[j] != c and s[j] != '\n':
                j += 2 if s[j] == '\\' else 1
            out.append(s[i:j + 1]); i = j + 1
        else:
            out.append(c); i += 1
    return ''.join(out)


# ---------- compiled classes: supertypes by name
def class_path():
    rep = sorted(f for f in os.listdir(os.path.join(ROOT, 'app/target/surefire-reports')) if f.startswith('TEST-'))[0]
    x = open(os.path.join(ROOT, 'app/target/surefire-reports', rep), encoding='utf-8').read()
    return re.search(r'name="surefire.test.class.path" value="([^"]*)"', x).group(1).split(os.pathsep)


CP, _zips, _sup = class_path(), {}, {}


def class_bytes(name):
    rel = name.replace('.', '/') + '.class'
    for e in CP:
        if e.endswith('.jar'):
            if e not in _zips:
                try: _zips[e] = zipfile.ZipFile(e)
                except (OSError, zipfile.BadZipFile): _zips[e] = None
            z = _zips[e]
            if z is not None:
                try: return z.read(rel)
                except KeyError: pass
        elif os.path.exists(os.path.join(e, rel)):
            return open(os.path.join(e, rel), 'rb').read()
    return None


def direct_supers(name):
    b = class_bytes(name)
    if b is None: return None
    n, i, pool = struct.unpack('>H', b[8:10])[0], 10, {}
    k = 1
    while k < n:
        t = b[i]
        if t == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]; pool[k] = ('u', b[i + 3:i + 3 + ln].decode('utf-8', 'replace')); i += 3 + ln
        elif t == 7: pool[k] = ('c', struct.unpack('>H', b[i + 1:i + 3])[0]); i += 3
        elif t in (8, 16, 19, 20): i += 3
        elif t == 15: i += 4
        elif t in (3, 4, 9, 10, 11, 12, 17, 18): i += 5
        elif t in (5, 6): i += 9; k += 1
        else: return None
        k += 1
    acc, this, sup, ni = struct.unpack('>HHHH', b[i:i + 8])
    cn = lambda j: pool[pool[j][1]][1].replace('/', '.') if j else None
    out = [cn(sup)] if sup else []
    out += [cn(struct.unpack('>H', b[i + 8 + 2 * j:i + 10 + 2 * j])[0]) for j in range(ni)]
    return out, bool(acc & 0x0600)   # supertypes, interface or abstract


def supers(name):
    """All supertypes of a class (itself included), or None if it is not on the class path."""
    if name not in _sup:
        d = direct_supers(name)
        if d is None: _sup[name] = None
        else:
            out = {name}
            for s in d[0]:
                out |= supers(s) or {s}
            _sup[name] = out
    return _sup[name]


def tag_class(tag):
    if '.' in tag: return tag
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if supers(p + tag): return p + tag
    return tag


# ---------- layouts
_lay = {}


def layout(name):
    if name not in _lay:
        p = os.path.join(RES, 'layout', name + '.xml')
        _lay[name] = ET.parse(p).getroot() if os.path.exists(p) else None
    return _lay[name]


_infl = {}


def inflated_by(cls):
    """The layouts a view class (or a class it extends) inflates into itself when it is made: a lookup on a screen finds
    their views under the view that names the class (e.g. a map wrapper's inner bmapView, the map's float views)."""
    if cls not in _infl:
        out = []
        for c in sorted(supers(cls) or ()):
            base = os.path.join(SRC, c.split('$')[0].replace('.', '/'))
            for ext in ('.java', '.kt'):
                if not os.path.exists(base + ext): continue
                t = strip_comments(open(base + ext, encoding='utf-8').read())
                out += re.findall(r'\binflate\s*\((?:\s*\w+\s*,)?\s*R\.layout\.(\w+)\s*,\s*this\s*[,)]', t)
                out += [re.sub(r'(?<!^)([A-Z])', r'_\1', b).lower() for b in re.findall(r'\b(\w+)Binding\.inflate\s*\([^;]*?,\s*true\s*\)', t)]
        _infl[cls] = out
    return _infl[cls]


def views(name, seen=()):
    """(id, tag) of a layout's views in findViewById's depth-first order, includes and ViewStub layouts expanded, and the
    layouts a custom view inflates into itself."""
    r = layout(name)
    if r is None or name in seen: return []
    out = []

    def walk(e, override=None):
        if e.tag == 'include':
            sub = views(e.get('layout').split('/')[-1], seen + (name,))
            oid = (e.get(A + 'id') or '').split('/')[-1]
            if sub and oid: sub = [(oid, sub[0][1])] + sub[1:]
            out.extend(sub); return
        i = override or (e.get(A + 'id') or '').split('/')[-1]
        if e.tag != 'merge': out.append((i, e.tag))
        if e.tag == 'ViewStub' and e.get(A + 'layout'):
            sub = views(e.get(A + 'layout').split('/')[-1], seen + (name,))
            iid = (e.get(A + 'inflatedId') or '').split('/')[-1]
            if sub and iid: sub = [(iid, sub[0][1])] + sub[1:]
            out.extend(sub)
        for c in e: walk(c)
        if '.' in e.tag:
            for l in inflated_by(e.tag.replace('$', '.')): out.extend(views(l, seen + (name,)))
    walk(r)
    return out


def first(name, i):
    return next((t for j, t in views(name) if j == i), None)


# ---------- sources
def built_files():
    for line in open(os.path.join(ROOT, 'build/sources.txt')):
        rel = line.strip()
        if rel and not rel.startswith(('#', '/')) and os.path.exists(os.path.join(SRC, rel)): yield rel


LOOK = re.compile(r'(?:\(\s*(?P<cast>[\w.]+)(?:<[^<>()]*>)?\s*\)\s*)?(?:(?P<q>[\w.]+(?:\(\))?|[)\]])\s*[?!]*\.\s*)?'
                  r'\b(?P<m>findViewById|getViewById|findView|findCachedView|findCachedViewById|findViewCached|getCachedView|getView)'
                  r'\s*(?:<\s*(?P<g>[\w.]+)\??\s*>)?\s*\(\s*(?P<rp>[\w.]*\.)?R\.id\.(?P<id>\w+)\s*\)(?:\s*!!)?(?:\s+as\??\s+(?P<as>[\w.]+))?')
HELPER = re.compile(r'(?:(?P<q>[\w.]+(?:\(\))?|[)\]])\s*[?!]*\.\s*)?\b(?P<m>setText|setVisible|setOnClickListener|setOnLongClickListener|'
                    r'setImageResource|loadPic)\s*\(\s*(?P<rp>[\w.]*\.)?R\.id\.(?P<id>\w+)\s*,')
HELPED = {'setText': 'android.widget.TextView', 'setImageResource': 'android.widget.ImageView'}
LAYREF = re.compile(r'\bR\s*\.\s*layout\s*\.\s*(\w+)')
GETTER = re.compile(r'\b(?:getItemViewLayoutId|getLayoutId)\s*\(\s*\)\s*(?::\s*Int\s*)?(?:=|\{\s*return)\s*R\.layout\.(\w+)')
ADAPTED = re.compile(r'\w*Adapter\w*\s*(?:<[^(){};]*>)?\s*\([^;{}]*?R\.layout\.(\w+)')
FW = ('android.widget.', 'android.view.', 'android.webkit.')


SELF = {'getView()', 'requireView()', 'getActivity()', 'requireActivity()', 'getWindow()', 'getRootView()', 'getContentView()',
        'getDecorView()', 'getDialog()', 'requireDialog()', 'getItemView()'}
KEYWORDS = {'if', 'for', 'while', 'switch', 'catch', 'synchronized', 'when', 'try', 'else', 'do', 'return', 'super', 'this'}
OWN = re.compile(r'(?:setContentView\s*\(|setFloatTopLayout\s*\(|getLayoutId\s*\(\s*\)[^{]*\{\s*return|layoutId\s*(?::\s*Int)?\s*=|getContentViewId\s*\(\s*\)[^{]*\{\s*return'
                 r'|\bFragment\s*\()\s*(?:[\w.]*\.)?R\.layout\.(\w+)|inflate\s*\(\s*(?:[\w.]+\s*,\s*)?(?:[\w.]*\.)?R\.layout\.(\w+)\s*,\s*this\b')


def match_fwd(s, i):
    d = 0
    for j in range(i, len(s)):
        if s[j] == '{': d += 1
        elif s[j] == '}':
            d -= 1
            if d == 0: return j
    return len(s)


def body_brace(s, i):
    """The brace that opens the body of the class or object declared at i (braces inside its parentheses skipped)."""
    d = 0
    for j in range(i, min(len(s), i + 2000)):
        c = s[j]
        if c == '(': d += 1
        elif c == ')': d -= 1
        elif d == 0 and c == ';': return None
        elif d == 0 and c == '{': return j
        elif d == 0 and c == '}': return None
    return None


def match_paren(s, i):
    d = 0
    for j in range(i, len(s)):
        if s[j] == '(': d += 1
        elif s[j] == ')':
            d -= 1
            if d == 0: return j
    return len(s)


def match_back(s, i):
    d = 0
    for j in range(i, -1, -1):
        if s[j] == ')': d += 1
        elif s[j] == '(':
            d -= 1
            if d == 0: return j
    return None


class Src:
    def __init__(self, rel):
        self.rel = rel
        self.txt = strip_comments(open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read())
        m = re.search(r'^\s*package\s+([\w.]+)', self.txt, re.M)
        self.pkg = m.group(1) if m else ''
        self.imps = {x.rsplit('.', 1)[-1]: x for x in re.findall(r'^\s*import\s+([\w.]+)', self.txt, re.M)}
        self.imps.update({m.group(2): m.group(1) for m in re.finditer(r'^\s*import\s+([\w.]+)\s+as\s+(\w+)', self.txt, re.M)})
        self.layouts = set(LAYREF.findall(self.txt))
        self.classes = set(re.findall(r'\b(?:class|object|interface)\s+(\w+)', self.txt))
        self.own = sorted({m.group(1) or m.group(2) for m in OWN.finditer(self.txt)})
        flat = re.sub(r'"(?:[^"\\\n]|\\.)*"', lambda m: '"' + ' ' * (len(m.group(0)) - 2) + '"', self.txt)
        self.methods = []
        for m in re.finditer(r'\)\s*(?::\s*[\w.<>?, ]+?\s*|throws\s+[\w., ]+)?\{', flat):
            o = match_back(flat, m.start())
            h = re.search(r'(\S*)\s*\b(\w+)\s*(?:<[^<>]*>)?\s*$', flat[max(0, o - 200):o]) if o is not None else None
            if not h or h.group(2) in KEYWORDS: continue
            before = flat[max(0, o - 200):o][:h.start(2)].rstrip()
            if rel.endswith('.kt') and not re.search(r'\bfun(?:\s*<[^>]*>)?(?:\s+[\w.]+\.)?$', before): continue
            ctor = h.group(2) in self.classes and re.search(r'[;{}]$|\b(?:public|private|protected)$', before)
            if rel.endswith('.java') and not ctor and (not re.search(r'[\w>\]]$', before) or re.search(r'\b(?:new|return|else|throw)$', before)): continue
            self.methods.append((m.end(), match_fwd(flat, m.end() - 1)))

    def wrappers(self):
        """This file's methods that look up the view whose id they are given ({name: the type they read it as})."""
        out, found = {}, True
        while found:
            found = False
            for m in re.finditer(r'\b(\w+)\s*\(\s*(?:@\w+\s+)*(?:(?:final\s+)?int\s+(\w+)|(\w+)\s*:\s*Int)\b[^)]*\)[^{;=]*\{', self.txt):
                name, p = m.group(1), m.group(2) or m.group(3)
                if name in out or name in KEYWORDS: continue
                body = self.txt[m.end():match_fwd(self.txt, m.end() - 1)]
                look = re.search(r'(?:\b(\w+)\s+\w+\s*=\s*|\(\s*(\w+)\s*\)\s*)?(?:findViewById|getViewById)\s*(?:<\s*(\w+)\s*>)?\s*\(\s*' + p + r'\s*\)', body)
                inner = next((w for w in out if re.search(r'\b' + w + r'\s*\(\s*' + p + r'\b', body)), None)
                if look or inner:
                    out[name] = (self.resolve(look.group(1) or look.group(2) or look.group(3)) if look else out[inner]) or 'android.view.View'
                    found = True
        return out

    def holder_typed(self, q):
        """Whether q is declared as a list adapter's view holder."""
        v = re.escape((q or '').split('.')[0])
        return bool(v) and bool(re.search(r'\b' + v + r'\s*:\s*(?:\w+\.)*(?:\w*Holder\w*|O00000o0_2)\b|'
                                          r'\b(?:\w*Holder\w*|O00000o0_2)\s+' + v + r'\b', self.txt))

    def is_param(self, v, body_start):
        h = re.search(r'\(([^()]*)\)\s*(?::[^{;]*|throws[^{;]*)?\{\s*$', self.txt[max(0, body_start - 400):body_start])
        return bool(h and re.search(r'\b' + re.escape(v) + r'\b', h.group(1)))

    def nested_at(self, pos):
        """Where the innermost class or object expression around pos starts, if it is inside another one."""
        spans = []
        for m in re.finditer(r'\b(?:class|object)\b', self.txt[:pos]):
            b = body_brace(self.txt, m.end())
            if b is not None and b < pos: spans.append((m.start(), match_fwd(self.txt, b)))
        around = sorted((a, b) for a, b in spans if b > pos)
        return (around[-1][0], around[-1][1], len(around) > 1) if around else None

    def class_at(self, pos):
        best, name = -1, None
        for m in re.finditer(r'\bclass\s+(\w+)[^{;]*\{', self.txt[:pos]):
            if m.end() > best and match_fwd(self.txt, m.end() - 1) > pos: best, name = m.end(), m.group(1)
        return name

    def method_at(self, pos):
        inner = (0, len(self.txt))
        for a, b in self.methods:
            if a <= pos < b and a >= inner[0]: inner = (a, b)
        return inner

    def resolve(self, t):
        if not t: return None
        t = t.split('<')[0]
        if '.' in t and supers(t): return t
        if t in self.imps: return self.imps[t]
        for c in [self.pkg + '.' + t] + [p + t for p in FW]:
            if supers(c): return c
        for owner in sorted(self.classes):   # nested classes of this file
            c = '%s.%s$%s' % (self.pkg, owner, t)
            if supers(c): return c
        return None

    def decl_type(self, name, before):
        """The declared type of a field or variable, from its nearest declaration."""
        best = None
        java = r'\b([A-Z][\w.]*)(?:<[^<>;]*>)?\s+' + name + r'\s*[;=,)]|' if self.rel.endswith('.java') else ''
        for m in re.finditer(r'(?:' + java + r'\b' + name + r'\s*:\s*([A-Z][\w.]*))', self.txt):
            if m.start() > before and best: break
            best = m.group(1) or m.group(2)
        return self.resolve(best)


def orphans(srcs):
    """Layouts that no code and no other layout names: the view-binding layouts a ViewStub inflates."""
    named = set()
    for r, x in srcs.items():
        if '/databinding/' not in r: named |= x.layouts | set(re.findall(r'synthetic\.main\.(\w+)', x.txt))
    for f in os.listdir(os.path.join(RES, 'layout')):
        named |= set(re.findall(r'(?<!android:)layout="@layout/(\w+)"', open(os.path.join(RES, 'layout', f), encoding='utf-8').read()))
    return sorted(f[:-4] for f in os.listdir(os.path.join(RES, 'layout')) if f.endswith('.xml') and f[:-4] not in named)


def stubs(srcs, fam_of, fix):
    """ViewStubs that code inflates and whose element names no layout: the unnamed layout holding the views the code
    looks up on what the stub inflated (and of the type it casts that to)."""
    spare = orphans(srcs)
    for r, s in sorted(srcs.items()):
        for m in re.finditer(r'\.\s*inflate\s*\(\s*\)', s.txt):
            a = max(s.txt.rfind(';', 0, m.start()), s.txt.rfind('\n', 0, s.txt.rfind('=', 0, m.start())))
            stmt = s.txt[a + 1:m.end() + 60]
            sid = re.search(r'R\.id\.(\w+)', s.txt[a + 1:m.start()])
            if not sid:
                v = re.search(r'(\w+)\s*[?!]*$', s.txt[a + 1:m.start()])
                asg = v and list(re.finditer(r'\b' + v.group(1) + r'\s*(?::[^=\n]*)?=[^;\n]*R\.id\.(\w+)', s.txt[:m.start()]))
                sid = asg[-1] if asg else None
            if not sid: continue
            sid = sid.group(1)
            holders = [l for l in fam_of(r) for e in ([layout(l)] if layout(l) is not None else []) for x in e.iter('ViewStub')
                       if (x.get(A + 'id') or '').split('/')[-1] == sid and not x.get(A + 'layout')]
            if not holders: continue
            w = re.match(r'\s*(?:val|var|final\s+\w+|\w+(?:<[^>]*>)?\s+)?\s*(\w+)\s*(?::[^=]*)?=', stmt)
            line = s.txt[s.txt.rfind('\n', 0, m.start()) + 1:s.txt.find('\n', m.end())]
            casts = re.findall(r'inflate\s*\(\s*\)\s*\)?\s*as\??\s+([\w.]+)', line) + \
                re.findall(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(*\s*(?:\(\s*ViewStub\s*\)\s*)?[\w.]*(?:\s*\([^;]*?\))?\s*\.\s*inflate\s*\(\s*\)', line)
            want = [s.resolve(c) for c in casts]
            ids = set()
            if w:
                w = w.group(1)
                ids = set(re.findall(r'\b' + w + r'\s*[?!]*\.\s*(?:findViewById|getViewById)\s*(?:<[^>]*>)?\s*\(\s*R\.id\.(\w+)', s.txt[m.end():]))
                want += [s.resolve(c) for c in re.findall(r'\(\s*([\w.]+)\s*\)\s*' + w + r'\b(?!\s*[.(])', s.txt[m.end():m.end() + 600])]
            # lookups from the screen itself right after the stub is inflated, of views its layouts do not hold
            fam = fam_of(r)
            after = set(re.findall(r'(?<![\w.])(?:findViewById|getViewById)\s*(?:<[^>]*>)?\s*\(\s*R\.id\.(\w+)', s.txt[m.end():m.end() + 800]))
            ids |= {i for i in after if not any(first(l, i) for l in fam)} or (after if not ids and not want else set())
            want = [x for x in want if x and x != 'android.view.ViewStub']
            best = []
            for o in spare:
                rt = tag_class(layout(o).tag) if layout(o).tag != 'merge' else None
                if want and not (rt and want[0] in (supers(rt) or ())): continue
                have = {i for i, t in views(o)}
                score = len(ids & have)
                if score or want: best.append((score, -len(have), o))
            best.sort(reverse=True)
            pick = best[0][2] if best and (len(best) == 1 or best[0][:2] != best[1][:2]) else None
            for h in holders:
                print('stub     %-40s %-28s %s  (%s:%d; looks up %s)' % (h, sid, pick or 'no layout found', r, s.txt.count('\n', 0, m.start()) + 1,
                                                                        ' '.join(sorted(ids)) or want and want[0]))
                if fix and pick: set_stub_layout(h, sid, pick)


def set_stub_layout(l, sid, target):
    p = os.path.join(RES, 'layout', l + '.xml')
    s = open(p, encoding='utf-8').read()
    s = re.sub(r'(<ViewStub android:id="@\+id/%s")' % re.escape(sid), r'\1 android:layout="@layout/%s"' % target, s, count=1)
    open(p, 'w', encoding='utf-8').write(s)
    _lay.pop(l, None)


def tags(fix):
    """Elements that cannot be inflated: an abstract view group (given its plainest concrete form) or a class not built."""
    for f in sorted(os.listdir(os.path.join(RES, 'layout'))):
        p = os.path.join(RES, 'layout', f)
        s = open(p, encoding='utf-8').read()
        for t in sorted(set(re.findall(r'<([A-Za-z][\w.]*)[\s/>]', s)) - {'include', 'merge', 'requestFocus', 'fragment', 'view', 'tag', 'ViewStub'}):
            d = direct_supers(tag_class(t))
            if d is None: print('noclass  %-40s %s' % (f[:-4], t))
            elif d[1] and tag_class(t) == 'android.view.ViewGroup':
                print('abstract %-40s %s' % (f[:-4], t))
                if fix: s = re.sub(r'<ViewGroup(\s[^<>]*?/>)', r'<FrameLayout\1', s)
            elif d[1]: print('abstract %-40s %s' % (f[:-4], t))
        if fix: open(p, 'w', encoding='utf-8').write(s)


def main(fix):
    tags(fix)
    srcs = {r: Src(r) for r in built_files()}
    # class name -> file; file -> super/sub files
    byname = {}
    for r, s in srcs.items():
        for c in s.classes: byname.setdefault(s.pkg + '.' + c, r)
    up = collections.defaultdict(set)
    for r, s in srcs.items():
        for m in re.finditer(r'\b(?:class|object)\s+\w+(?:<[^{]*?>)?[^{]*?(?:\bextends\s+([\w.]+)|:\s*([\w.]+)\s*(?:<[^{(]*>)?\s*\()', s.txt):
            sup = s.resolve(m.group(1) or m.group(2))
            if sup and sup in byname and byname[sup] != r: up[r].add(byname[sup])
    down = collections.defaultdict(set)
    for r, ss in up.items():
        for x in ss: down[x].add(r)

    def closure(r, rel):
        out, todo = set(), [r]
        while todo:
            x = todo.pop()
            for y in rel.get(x, ()):
                if y not in out: out.add(y); todo.append(y)
        return out

    fam_of = lambda r: srcs[r].layouts.union(*[srcs[x].layouts for x in closure(r, up) | closure(r, down)])
    stubs(srcs, fam_of, fix)
    missing, wrong, unplaced, wants = collections.OrderedDict(), [], [], collections.defaultdict(set)
    for r, s in sorted(srcs.items()):
        if '/databinding/' in r: continue
        fam = s.layouts.union(*[srcs[x].layouts for x in closure(r, up) | closure(r, down)])
        wrapped = s.wrappers()
        calls = list(re.finditer(r'(?:(?P<q>[\w.]+(?:\(\))?|[)\]])\s*[?!]*\.\s*)?\b(?P<m>' + '|'.join(wrapped) + r')\s*\(\s*(?P<rp>[\w.]*\.)?R\.id\.(?P<id>\w+)',
                                 s.txt)) if wrapped else []
        for m in sorted(list(LOOK.finditer(s.txt)) + list(HELPER.finditer(s.txt)) + calls, key=lambda x: x.start()):
            g = m.groupdict()
            i, q = m.group('id'), m.group('q')
            if m.group('rp') == 'android.': continue
            line = s.txt.count('\n', 0, m.start()) + 1
            want = HELPED.get(m.group('m')) or wrapped.get(m.group('m')) or s.resolve(g.get('cast') or g.get('as') or g.get('g'))
            if not want and 'cast' in g:
                before = s.txt[max(0, m.start() - 120):m.start()]
                k = re.search(r'\b\w+\s*:\s*([\w.]+)\??\s*=\s*$', before)
                a = re.search(r'(?:\b(\w+)|\.\s*(\w+))\s*=\s*$', before)
                if k: want = s.resolve(k.group(1))
                elif a: want = s.decl_type(a.group(1) or a.group(2), m.start())
            if want and not (supers(want) or set()) & {'android.view.View'}: want = None
            # the layout this lookup is in: a variable that a statement inflated, or a holder's item layout
            target, cands, how = None, fam, ''
            body = s.method_at(m.start())
            if q and q not in ('this', 'super', ')') and not q.endswith(')'):
                v = q.split('.')[-1]
                rx = re.compile(r'\b' + re.escape(v) + r'\s*(?::\s*[\w.<>?]+\s*)?=\s*([^;\n]*)')
                assigns = list(rx.finditer(s.txt, body[0], m.start()))
                if not assigns and not s.is_param(v, body[0]): assigns = list(rx.finditer(s.txt, 0, m.start()))
                if assigns:
                    lm = LAYREF.search(assigns[-1].group(1))
                    if lm: target, cands, how = lm.group(1), {lm.group(1)}, 'inflated'
                    elif re.search(r'\.\s*inflate\s*\(\s*\)', assigns[-1].group(1)):
                        # what a ViewStub inflated: the stub's layout
                        a = assigns[-1]
                        sid = re.search(r'R\.id\.(\w+)', a.group(1)) or next(iter(list(re.finditer(
                            r'\b' + re.escape(re.match(r'\W*(\w+)', a.group(1)).group(1)) + r'\s*(?::[^=\n]*)?=[^;\n]*R\.id\.(\w+)', s.txt[:a.start()]))[-1:]), None)
                        sl = sid and next((x.get(A + 'layout').split('/')[-1] for l in fam if layout(l) is not None for x in layout(l).iter('ViewStub')
                                           if (x.get(A + 'id') or '').split('/')[-1] == sid.group(1) and x.get(A + 'layout')), None)
                        if sl: target, cands, how = sl, {sl}, 'stub'
            unknown = q and q[-1] in ')]' and q.split('.')[-1] not in SELF
            cv = re.search(r'setContentView\s*\(\s*(\w+)\s*\)', s.txt[body[0]:m.start()]) if q in (None, 'this') else None
            chosen = sorted(set(re.findall(r'\b' + cv.group(1) + r'\s*=\s*R\.layout\.(\w+)', s.txt[body[0]:m.start()]))) if cv else []
            if chosen:
                # the screen's layout is chosen at run time: every layout the method may set holds the view
                for l in chosen:
                    if layout(l) is not None and not first(l, i):
                        missing.setdefault((l, i), [want, []])[1].append('%s:%d(chosen)' % (r, line))
                continue
            if not target and body != (0, len(s.txt)) and not unknown:
                # a lookup on the screen itself: the layout the method set or inflated into it; on another view: any
                prev = [a or b for a, b in OWN.findall(s.txt, body[0], m.start())] if q in (None, 'this') else \
                    LAYREF.findall(s.txt, body[0], m.start())
                if prev: target, how = prev[-1], 'method'
            if not target and not unknown and q not in ('this', 'super'):
                # an adapter or item class: the item layout its header names or a getter returns; in other nested classes
                # (views, dialogs) the layout they inflated before the lookup
                nest = s.nested_at(m.start())
                if nest:
                    head = s.txt[nest[0]:body_brace(s.txt, nest[0] + 1)]
                    prev = LAYREF.findall(head) or (GETTER.findall(s.txt, nest[0], nest[1])[:1] if nest[2] or s.holder_typed(q) else [])
                    if not prev and not s.holder_typed(q) and nest[2]: prev = LAYREF.findall(s.txt, nest[0], m.start())
                    if not prev and s.holder_typed(q) and nest[2] and len(set(ADAPTED.findall(s.txt, nest[0], nest[1]))) == 1: prev = ADAPTED.findall(s.txt, nest[0], nest[1])
                    if prev: target, how = prev[-1], 'nested'
            if not target and q and q not in ('this', 'super') and not unknown:
                # a holder built from a view: the layout inflated where the holder is made
                cls = s.class_at(m.start())
                if cls:
                    for c in re.finditer(r'(?:\bnew\s+|[^\w.])' + re.escape(cls) + r'\s*\(', s.txt):
                        if re.search(r'\b(?:class|fun|constructor)\s*$', s.txt[max(0, c.start() - 20):c.start() + 1]): continue
                        cb = s.method_at(c.start())
                        args = LAYREF.findall(s.txt[c.end():match_paren(s.txt, c.end() - 1)])
                        prev = args or (LAYREF.findall(s.txt, cb[0], c.start()) if cb != (0, len(s.txt)) else [])
                        if prev and cb != body: target, how = prev[-1], 'holder'
                        if args: break
                if not target and s.holder_typed(q) and s.is_param(q.split('.')[0], body[0]):
                    # a holder handed to a helper method: the item layout where the helper is called from an adapter
                    f = re.search(r'(\w+)\s*\([^()]*\)\s*(?::[^{;]*|throws[^{;]*)?\{\s*$', s.txt[max(0, body[0] - 400):body[0]])
                    for c in (re.finditer(r'(?<![\w])' + f.group(1) + r'\s*\(', s.txt) if f else ()):
                        nest = s.nested_at(c.start())
                        if not nest or nest[0] <= m.start() < nest[1]: continue
                        head = s.txt[nest[0]:body_brace(s.txt, nest[0] + 1)]
                        prev = LAYREF.findall(head) or GETTER.findall(s.txt, nest[0], nest[1])[:1]
                        cname = re.match(r'(?:class|object)\s+(\w+)', s.txt[nest[0]:])
                        for k in (re.finditer(r'(?<![\w.])' + cname.group(1) + r'\s*\(', s.txt) if cname and not prev else ()):
                            prev = LAYREF.findall(s.txt[k.end():match_paren(s.txt, k.end() - 1)]) or prev
                        if prev: target, how = prev[-1], 'caller'; break
                if not target:
                    items = sorted(s.layouts - set(s.own))
                    if s.own and len(items) == 1: target, how = items[0], 'item'
            if not cands: continue
            have = [(target, first(target, i))] if target and how != 'own' and first(target, i) else \
                [(l, first(l, i)) for l in sorted(cands) if first(l, i)]
            if not have:
                if target is None and not unknown and not s.holder_typed(q):
                    own = s.own or sorted(s.layouts)
                    if len(own) == 1: target, how = own[0], 'own'
                key = (target, i)
                if target is None or layout(target) is None: unplaced.append((r, line, i, want)); continue
                if key not in missing: missing[key] = [want, []]
                if want and (not missing[key][0] or (supers(want) or set()) > (supers(missing[key][0]) or set())): missing[key][0] = want
                missing[key][1].append('%s:%d%s' % (r, line, '' if how == 'inflated' else '(' + how + ')'))
            else:
                for l, t in have:
                    if want: wants[(l, i)].add(want)
                if want and not any(want in (supers(tag_class(t)) or {tag_class(t)}) for l, t in have):
                    wrong.append((have[0][0], i, have[0][1], want, '%s:%d' % (r, line)))
    for (l, i), (t, where) in missing.items():
        print('missing  %-40s %-28s %-45s %s' % (l, i, t or 'View', ' '.join(where[:3])))
    seen, retype = set(), {}
    for l, i, t, want, where in wrong:
        if (l, i) in seen: continue
        seen.add((l, i))
        # the type every lookup of this view can cast: the most derived one that all the others are supertypes of
        ws = wants[(l, i)]
        best = next((w for w in ws if all(x in (supers(w) or {w}) for x in ws)), None)
        if best: retype[(l, i)] = best
        print('type     %-40s %-28s %s -> %-30s %s%s' % (l, i, t, best or ' | '.join(sorted(ws)), where, '' if best else '  (conflict)'))
    for r, line, i, want in unplaced:
        print('unplaced %s:%d %s %s' % (r, line, i, want))
    print('lookups: %d missing, %d of another type, %d not placed' % (len(missing), len(seen), len(unplaced)))
    if fix:
        mapids = {m.group('id') for r, x in srcs.items() if r.startswith(('com/pelbevik/evrorel/map/', 'com/evrorel/map/'))
                  for m in LOOK.finditer(x.txt)}
        for (l, i), (t, where) in missing.items():
            if not map_part(l, t) and i not in mapids: add_view(l, i, t)
        synthetic = collections.defaultdict(set)   # layout -> ids Kotlin code uses as synthetic views (their type is compiled in)
        for r, x in srcs.items():
            for l, one in re.findall(r'^\s*import\s+kotlinx\.android\.synthetic\.main\.(\w+)(?:\.view)?\.(\*|\w+)', x.txt, re.M):
                synthetic[l] |= set(re.findall(r'\b\w+\b', x.txt)) if one == '*' else {one}
        for (l, i), want in retype.items():
            if i in synthetic[l]: print('not retyped (a Kotlin synthetic view of that type): %s %s -> %s' % (l, i, want))
            elif not map_part(l, want): retag(l, i, want)


MAPS = ('com.pelbevik.evrorel.map.', 'com.evrorel.map.')


def map_part(l, cls):
    """The map views and the map screens' own layouts are mended with the map layer (not here)."""
    return l in ('tab_map', 'base_mapview') or bool(cls) and cls.startswith(MAPS)


def xml_tag(cls):
    if not cls: return 'View'
    for p in FW:
        if cls.startswith(p) and '.' not in cls[len(p):]: return cls[len(p):]
    return cls.replace('$', '.')


def add_view(l, i, cls):
    """Adds <Tag android:id=...> as the last child of the layout's root (of a scroll view's one child)."""
    if cls == 'android.view.ViewGroup': cls = 'android.widget.FrameLayout'   # the plainest concrete group
    if cls and direct_supers(cls) and direct_supers(cls)[1]:
        print('not added (abstract or interface type): %s %s %s' % (l, i, cls)); return
    p = os.path.join(RES, 'layout', l + '.xml')
    s = open(p, encoding='utf-8').read()
    root = layout(l)
    rc = tag_class(root.tag) if root.tag != 'merge' else 'android.view.ViewGroup'
    rs = supers(rc) or set()
    if root.tag != 'merge' and 'android.view.ViewGroup' not in rs or rs & {'android.widget.AdapterView', 'androidx.recyclerview.widget.RecyclerView'}:
        if not root.get(A + 'id') and (not cls or cls in rs):   # the lookup finds the root itself
            s = re.sub(r'(<[\w.]+ xmlns:android="[^"]*")', r'\1 android:id="@+id/%s"' % i, s, count=1)
            open(p, 'w', encoding='utf-8').write(s)
            _lay.pop(l, None)
            return
        print('not added (root %s holds no children): %s %s' % (root.tag, l, i)); return
    scroll = rs & {'android.widget.ScrollView', 'android.widget.HorizontalScrollView', 'androidx.core.widget.NestedScrollView'}
    close = s.rstrip().rfind('</')
    if close < 0:   # a self-closing root
        m = re.search(r'/>\s*$', s)
        s = s[:m.start()] + '>\n</%s>\n' % root.tag; close = s.rfind('</')
    indent = '    '
    if scroll and len(root):
        close = s.rfind('</', 0, close); indent = '        '
    el = '%s<%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"/>\n' % (indent, xml_tag(cls), i)
    line_start = s.rfind('\n', 0, close) + 1
    s = s[:line_start] + el + s[line_start:]
    open(p, 'w', encoding='utf-8').write(s)
    _lay.pop(l, None)


def retag(l, i, cls):
    if direct_supers(cls)[1]:   # an abstract type the code casts to: its plainest concrete form
        if cls != 'android.view.ViewGroup':
            print('not retyped (abstract or interface type): %s %s -> %s' % (l, i, cls)); return
        cls = 'android.widget.FrameLayout'
    p = os.path.join(RES, 'layout', l + '.xml')
    s = open(p, encoding='utf-8').read()
    m = re.search(r'<([\w.]+)(\s[^<>]*?android:id="@\+?id/%s"[^<>]*?)/>' % re.escape(i), s)
    if not m:
        print('not retyped (not a one-line element): %s %s -> %s' % (l, i, cls)); return
    s = s[:m.start()] + '<' + xml_tag(cls) + m.group(2) + '/>' + s[m.end():]
    open(p, 'w', encoding='utf-8').write(s)
    _lay.pop(l, None)


if __name__ == '__main__':
    if '--fix' in sys.argv:
        # twice: the ViewStubs the first pass adds get their layouts in the second
        main(True)
        _lay.clear()
        main(True)
        _lay.clear()
        print('---- after mending')
    main(False)
