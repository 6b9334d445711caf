#!/usr/bin/env python3
"""Checks generated R.java (dir $J) against the survey refs ($SV/refs.json) and bindings ($SV/model.json), and layout XML."""
import os, re, json, sys, collections, xml.etree.ElementTree as ET
SV, J, RES = os.environ.get('SV', '/tmp/sv'), os.environ.get('J', '/tmp/rgen/J'), os.environ.get('RES', 'src/main/res')
A = '{http://schemas.android.com/apk/res/android}'
def fields(path):
    out, cur = collections.defaultdict(set), None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m: cur = m.group(1); continue
        m = re.match(r'\s*public static (?:final )?int(?:\[\])? (\S+?)\s*=', line)
        if m and cur: out[cur].add(m.group(1))
    return out
R = {}
miss = collections.Counter(); ex = []
for f, rc, ty, name in json.load(open(os.path.join(SV, 'refs.json')))['refs']:
    rc = rc.rstrip('*')
    if rc == 'android.R': continue
    p = os.path.join(J, rc[:-2].replace('.', '/'), 'R.java')
    if not os.path.exists(p):
        if not os.path.exists(os.path.join('src/main/java', rc[:-2].replace('.', '/'), 'R.java')): miss['noclass ' + rc] += 1
        continue
    if p not in R: R[p] = fields(p)
    if name not in R[p].get(ty, ()): miss[(rc, ty)] += 1; ex.append((rc, ty, name, f))
print('missing R fields:', sum(miss.values()), dict(miss)); print(ex[:20])
# bindings: layout holds each id with a view of the field's type (tag compared by name; subclasses not checked)
model = json.load(open(os.path.join(SV, 'model.json'))); bad = []
# only the bindings some code uses (the others are the first commit's unused binding classes; the views the code looks up win)
used = set()
for dp, dn, fn in os.walk('src/main/java'):
    if '/databinding' in dp: continue
    for f in fn:
        if f.endswith(('.java', '.kt')): used |= set(re.findall(r'\b(\w+Binding)\b', open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()))
model = {k: b for k, b in model.items() if k in used}
for k, b in model.items():
    t = ET.parse(os.path.join(RES, 'layout', b['layout'] + '.xml')).getroot()
    ids = {}
    for e in t.iter():
        i = e.get(A + 'id')
        if i: ids.setdefault(i.split('/')[-1], []).append(e.tag)
    for v in b['views']:
        tags = ids.get(v['id'], [])
        if len(tags) != 1: bad.append((b['layout'], v['id'], tags)); continue
        exp = 'include' if v['include'] else v['type'].split('.')[-1] if v['type'].startswith(('android.widget.', 'android.view.', 'android.webkit.')) else v['type']
        if tags[0] != exp and v['id'] != b['root_field']: bad.append((b['layout'], v['id'], tags, exp))
    rt = b['root'].split('.')[-1] if b['root'].startswith(('android.widget.', 'android.view.', 'android.webkit.')) else b['root']
    if t.tag != ('merge' if b['merge'] else rt): bad.append((b['layout'], 'roottype', t.tag, rt))
    if b['root_field'] and t.get(A + 'id') != '@+id/' + b['root_field']: bad.append((b['layout'], 'root', b['root_field']))
print('binding mismatches:', len(bad), bad[:20])
# styleables: each attr's index constant equals its position in the declare-styleable (numeric indexes rely on it)
src = open(os.path.join(J, 'com/pelbevik/evrorel/tools/R.java'), encoding='utf-8').read()
bad = []
for s in ET.parse(os.path.join(RES, 'values/attrs.xml')).getroot().iter('declare-styleable'):
    for k, a in enumerate(x.get('name') for x in s.iter('attr')):
        m = re.search(r'int %s_%s = (\d+);' % (s.get('name'), a.replace(':', '_')), src)
        if not m or int(m.group(1)) != k: bad.append((s.get('name'), a, k, m and m.group(1)))
print('styleable order mismatches:', len(bad), bad[:10])
# inflation order: findViewById is a depth-first search with includes expanded; the first view with each binding id must fit the field type
classes = json.load(open(os.path.join(SV, 'classes.json')))
FW = {'EditText': 'TextView', 'Button': 'TextView', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton', 'Switch': 'CompoundButton',
      'ToggleButton': 'CompoundButton', 'CompoundButton': 'Button', 'CheckedTextView': 'TextView', 'ImageButton': 'ImageView', 'Chronometer': 'TextView'}
def sups(t, seen=()):
    out = {t}
    s = t.split('.')[-1]
    while s in FW: s = FW[s]; out.add(s)
    for x in classes.get(t, {}).get('sup', []):
        if x not in seen: out |= sups(x, seen + (t,))
    return {y.replace('android.widget.', '').replace('android.view.', '') for y in out}
def tree(layout, rid=None):
    r = ET.parse(os.path.join(RES, 'layout', layout + '.xml')).getroot()
    def walk(e, override=None):
        if e.tag == 'include':
            yield from tree(e.get('layout').split('/')[-1], (e.get(A + 'id') or '').split('/')[-1] or None); return
        i = override or (e.get(A + 'id') or '').split('/')[-1]
        if e.tag != 'merge': yield i, e.tag
        for c in e: yield from walk(c)
    yield from walk(r, rid)
bad = []
for k, b in model.items():
    first = {}
    for i, t in tree(b['layout']): first.setdefault(i, t)
    for v in b['views']:
        if v['include'] or v['id'] == b['root_field']: continue
        t = first.get(v['id']); want = re.sub(r'^android\.(widget|view|webkit)\.', '', v['type'])
        if t is None or (want != 'View' and want not in sups(t)): bad.append((b['layout'], v['id'], t, want))
print('inflation type problems:', len(bad), bad[:10])
# views the code looks up by id (findViewById, holders' getView and the like) against the layouts they are looked up in
sys.argv = [sys.argv[0]]
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import lookups
lookups.main(False)
